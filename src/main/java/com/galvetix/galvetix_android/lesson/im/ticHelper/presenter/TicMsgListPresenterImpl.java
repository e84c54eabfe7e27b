/*
 * Fetches messages from the student API and turns them into display models for a TicMsgListView.
 * getMsgList computes a timestamp and requests messages on the io scheduler, then receives the
 * result on the Android main thread. A success status stores the raw list and passes the converted
 * list to notifyMsgList. Other statuses and errors go to shared helpers with the view. The
 * subscription is registered in the inherited mSubscription. handleSingleResponseData is static,
 * so it converts a raw record without needing a presenter instance.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.presenter;

import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.lesson.im.ticHelper.http.TicMsgResponse;
import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsg;
import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsgData;
import com.galvetix.galvetix_android.lesson.im.ticHelper.ui.TicMsgListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicMsgListPresenterImpl extends BasePresenterImpl implements TicMsgListPresenter {

    /**
     * Supplies the application context for ServiceRest, receives converted results and is passed
     * to both error helpers.
     */
    private TicMsgListView mView;

    /**
     * Holds the raw list from the most recent successful response; each success replaces it.
     */
    private List<TicMsgData> ticMsgData = new ArrayList<>();

    public TicMsgListPresenterImpl(TicMsgListView mView) {
        this.mView = mView;
    }

    /**
     * Each call starts a new request; for example, day = 2 subtracts 2 * 86400 = 172800 seconds
     * from the current Unix time.
     */
    @Override
    public void getMsgList(int day) {

        // Unix time in seconds, shifted back by the given number of days
        int timestamp = (int) (System.currentTimeMillis() / 1000 - 24 * 3600 * day);

        // subscribeOn moves the network call onto the io scheduler, and observeOn delivers onNext
        // and onError on the main thread, so the callbacks can touch the view directly.
        Subscription s = ServiceRest.getInstance(mView.getApplicationContext())
                .getStudentApi()
                .getTicMsg(timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TicMsgResponse>() {
                    // Nothing is needed here, because onNext has already delivered the list.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures go to the inherited handleError together
                        // with the view.
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(TicMsgResponse response) {
                        // Only Constants.STATUS_OK counts as success; any other status is passed
                        // to ResponseCodeHelper, and notifyMsgList is not called.
                        if (response.getStatus() == Constants.STATUS_OK) {
                            ticMsgData = response.getData();
                            mView.notifyMsgList(handleResponseData(ticMsgData));
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(mView, response);
                        }
                    }
                });
        // Registers the subscription in the inherited mSubscription collection.
        mSubscription.add(s);
    }


    /**
     * Converts one raw record: time and student are always copied, the nickname is read from the
     * student, and the type string decides which extra fields are set. The student must be
     * non-null, because its nickname is read before the switch. For example, type "follow" gives
     * MSGTYPE.FOLLOW with no content and no tweet info.
     */
    public static TicMsg handleSingleResponseData(TicMsgData ticMsgData) {
        TicMsg ticMsg = new TicMsg();

        ticMsg.setTime(ticMsgData.getTime());
        ticMsg.setStudent(ticMsgData.getStudent());
        ticMsg.setNickName(ticMsgData.getStudent().getNickname());

        // A string the switch does not list, such as "like", becomes UN_KNOWN with no content set.
        switch (ticMsgData.getType()) {
            case "gallery_comment":
                ticMsg.setMsgType(TicMsg.MSGTYPE.GALLERY_COMMENT);
                ticMsg.setTweetInfo(ticMsgData.getTweet_info());
                ticMsg.setContent(ticMsgData.getComment_text());
                break;
            case "gallery_comment_reply":
                ticMsg.setMsgType(TicMsg.MSGTYPE.GALLERY_COMMENT_REPLY);
                ticMsg.setTweetInfo(ticMsgData.getTweet_info());
                ticMsg.setContent(ticMsgData.getComment_text());
                break;
            case "gallery_favorite":
                ticMsg.setMsgType(TicMsg.MSGTYPE.GALLERY_FAVORITE);
                ticMsg.setTweetInfo(ticMsgData.getTweet_info());
                break;
            case "call_log":
                ticMsg.setMsgType(TicMsg.MSGTYPE.CALL_LOG);
                // Call text uses the record's created time, while the appointment texts below use
                // schedule.
                ticMsg.setContent("You receive a call by " + ticMsg.getNickName() + " at " + TimeUtils.getMonthToMinByUnixtime(ticMsgData.getTime()));
                break;
            case "follow":
                ticMsg.setMsgType(TicMsg.MSGTYPE.FOLLOW);
                break;

            case "appointment":
                ticMsg.setMsgType(TicMsg.MSGTYPE.APPOINTMENT);

                // With none of the three flags set, the record is shown as a newly booked
                // appointment.
                if (ticMsgData.is_finished()) {
                    ticMsg.setContent(String.format("恭喜您，您与 %s 教练于 %s 的预约课程已成功结束.", ticMsg.getNickName(), TimeUtils.getMonthToMinByUnixtime(ticMsgData.getSchedule())));
                } else if (ticMsgData.is_cancelled()) {
                    ticMsg.setContent(String.format("您已成功取消了与 %s 教练于 %s 的预约课程.", ticMsg.getNickName(), TimeUtils.getMonthToMinByUnixtime(ticMsgData.getSchedule())));
                } else if (ticMsgData.is_expired()) {
                    ticMsg.setContent(String.format("很遗憾呢，您错过了与 %s 教练于 %s 的预约课程.", ticMsg.getNickName(), TimeUtils.getMonthToMinByUnixtime(ticMsgData.getSchedule())));
                } else {
                    ticMsg.setContent(String.format("有课啦！您已成功预约与 %s 教练于 %s 的健身课程.", ticMsg.getNickName(), TimeUtils.getMonthToMinByUnixtime(ticMsgData.getSchedule())));
                }
                break;
            default:
                ticMsg.setMsgType(TicMsg.MSGTYPE.UN_KNOWN);
                break;
        }

        return ticMsg;
    }

    /**
     * Keeps the server's order, so row positions match the response; an empty response gives an
     * empty list.
     */
    private List<TicMsg> handleResponseData(List<TicMsgData> ticMsgData) {
        List<TicMsg> ticMsgList = new ArrayList<>();

        for (TicMsgData data : ticMsgData) {
            ticMsgList.add(handleSingleResponseData(data));
        }
        return ticMsgList;
    }
}
