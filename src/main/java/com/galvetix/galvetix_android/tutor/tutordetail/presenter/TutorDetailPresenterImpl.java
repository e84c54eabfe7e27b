/*
 * Loads a tutor's detail for the detail view and starts a video call to that tutor. getData
 * fetches the tutor, sorts its tags by sortKey and hands the result to the view. getCallInitalData
 * asks the server to push a call, logs into NIM when needed and then opens VoiceCallActivity
 * through startSession. Both requests run on the io scheduler, deliver on the main thread and
 * share the dataLoaded counter that decides when onCompleted shows the content. startSession reads
 * tutorDetail, so getData must have succeeded before a call starts.
 */
package com.galvetix.galvetix_android.tutor.tutordetail.presenter;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.NetworkUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.base.view.ListView;
import com.galvetix.galvetix_android.lesson.CallInitialData;
import com.galvetix.galvetix_android.lesson.VoiceCallActivity;
import com.galvetix.galvetix_android.lesson.video.SessionHelper;
import com.galvetix.galvetix_android.service.CallInitialResponse;
import com.galvetix.galvetix_android.service.Status;
import com.galvetix.galvetix_android.service.TutorDetailResponse;
import com.galvetix.galvetix_android.tutor.rate.TeacherRate;
import com.galvetix.galvetix_android.tutor.tag.Tag;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TutorDetailPresenterImpl extends BasePresenterImpl implements TutorDetailPresenter {
    private static final String TAG = TutorDetailPresenterImpl.class.getSimpleName();
    private TutorDetailView tutorDetailView;
    private TutorDetail tutorDetail;
    private CallInitialData callInitialData;
    private ListView<TeacherRate> listView;

    /**
     * A 1021 reply to getCallInitalData clears this and a status-0 reply sets it again; it starts
     * true, so the view assumes enough balance before any call request.
     */
    private boolean isBalanceSufficiency = true;
    /**
     * Set by a 1022 reply; nothing in this class sets it back to false, so it stays true for the
     * rest of this presenter's life.
     */
    private boolean isTutorBusy = false;
    private boolean isTutorOff = false;

    /**
     * Counts completed getData and getCallInitalData requests; each onCompleted increments it and
     * shows the content once the count reaches 2.
     */
    private int dataLoaded = 0;

    public TutorDetailPresenterImpl(TutorDetailView tutorDetailView, ListView<TeacherRate> listView) {
        this.tutorDetailView = tutorDetailView;
        this.listView = listView;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getData(int tutorId) {

        if (!NetworkUtils.isNetworkConnected(tutorDetailView.getContext())) {
            tutorDetailView.showSnackbarMessage(getString(tutorDetailView, R.string.please_connect_network));
        }

        // The loading state shown here is cleared by showContent in onNext or onError, or in
        // onCompleted once both requests have completed.
        tutorDetailView.showLoading("", tutorDetailView.getResources().getString(R.string.loading));

        Subscription subscription = ServiceRest.getInstance(tutorDetailView.getContext())
                .getStudentApi()
                .tutorDetail(tutorId)
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TutorDetailResponse>() {
                    @Override
                    public void onCompleted() {
                        dataLoaded++;
                        if (dataLoaded >= 2)
                            tutorDetailView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        tutorDetailView.showContent();
                        Log.e(TAG, "onError: ", e);
                        handleError(tutorDetailView, e);
                    }

                    @Override
                    public void onNext(TutorDetailResponse tutorDetailResponse) {
                        tutorDetailView.showContent();

                        // Only Constants.STATUS_OK fills tutorDetail; any other status goes to
                        // ResponseCodeHelper, and tutorDetail keeps its earlier value, null on a
                        // first load.
                        if (tutorDetailResponse.getStatus() == Constants.STATUS_OK) {
                            TutorDetailResponse.Data data = tutorDetailResponse.getData();
                            // Tutor Detail Info
                            tutorDetail = data.getTutor();

                            // A tutor status of 3 switches the view to its schedule layout before
                            // the base data is set.
                            if (tutorDetail.getStatus() == 3) {
                                tutorDetailView.setScheduleLayout();
                            }

                            // The tags are sorted in place, ascending by sortKey, so the list
                            // inside tutorDetail is already in order when setBaseData hands it to
                            // the view; a null tag set skips sorting.
                            if (tutorDetail.getTags() != null) {
                                sortTags(tutorDetail.getTags().getAllTags(), 0, tutorDetail.getTags().getAllTags().size() - 1);
                            }
                            tutorDetailView.setBaseData(tutorDetail);

                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(tutorDetailView, tutorDetailResponse);
                        }

                    }
                });

        // Added to mSubscription from the base class, together with this presenter's other
        // requests.
        mSubscription.add(subscription);
    }

    @Override
    public TutorDetail getTutorDetail() {
        return tutorDetail;
    }

    /**
     * The status in the reply decides the outcome: start the call, ask for a recharge, or report
     * the tutor busy.
     */
    @Override
    public void getCallInitalData(int tutorId) {
        if (!NetworkUtils.isNetworkConnected(tutorDetailView.getContext())) {
            tutorDetailView.showSnackbarMessage(getString(tutorDetailView, R.string.please_connect_network));
        }

        Subscription subscription = ServiceRest.getInstance(tutorDetailView.getContext().getApplicationContext())
                .getStudentApi()
                .pushCall(tutorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CallInitialResponse>() {
                    @Override
                    public void onCompleted() {
                        dataLoaded++;
                        if (dataLoaded == 2)
                            tutorDetailView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        tutorDetailView.showContent();
                        handleError(tutorDetailView, e);
                    }

                    @Override
                    public void onNext(CallInitialResponse callInitialResponse) {
                        // Statuses other than 0, 1021 and 1022 change no state and show nothing.
                        switch (callInitialResponse.getStatus()) {
                            case 0: // normal
                                callInitialData = callInitialResponse.getData();
                                // NIM must be logged in before the call screen opens. When it is
                                // not, doNIMLogin starts the session from its success callback;
                                // otherwise startSession runs at once.
                                if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
                                    DUser user = DUser.with(tutorDetailView.getContext());
                                    doNIMLogin(user.getNimAccid(), user.getNimToken());
                                } else {
                                    startSession();
                                }
                                isBalanceSufficiency = true;
                                break;
                            case 1021: // no enough
                                isBalanceSufficiency = false;
                                tutorDetailView.showRechargeToast();
                                break;
                            case 1022: // tutor offline or busy
                                isTutorBusy = true;
                                tutorDetailView.showSnackbarMessage(getString(tutorDetailView, R.string.peer_busy));
                                break;
                        }

                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * Logs into NIM with the user's stored account ID and token, and continues to startSession
     * only from onSuccess, so the call starts only after a successful login.
     */
    private void doNIMLogin(String nimAccid, String nimToken) {

        if (nimAccid == null || nimToken == null) {
            tutorDetailView.showSnackbarMessage(getString(tutorDetailView, R.string.pls_confirm_comment));
        }

        LoginInfo info = new LoginInfo(nimAccid, nimToken);

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        startSession();
                    }

                    // On failure or exception, no call is started and the view says so.
                    @Override
                    public void onFailed(int code) {
                        tutorDetailView.showSnackbarMessage(getString(tutorDetailView, R.string.cannot_connect_peer));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        tutorDetailView.showSnackbarMessage(getString(tutorDetailView, R.string.cannot_connect_peer));
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * Fills the call data with the tutor's avatar, name and NIM account and opens
     * VoiceCallActivity as a video call. Because it reads tutorDetail, getData must have loaded
     * the tutor first. When callInitialData is null, the view shows the cannot-connect message
     * instead.
     */
    private void startSession() {
        if (callInitialData == null) {
            tutorDetailView.showSnackbarMessage(getString(tutorDetailView, R.string.cannot_connect_peer));
        } else {
            callInitialData.setAvatar(tutorDetail.getAvatar());
            callInitialData.setNickname(tutorDetail.getName());
            callInitialData.setAccount(tutorDetail.getNimAccid());
            callInitialData.setChatType(AVChatType.VIDEO);
            VoiceCallActivity.launch(tutorDetailView.getContext(), callInitialData, SessionHelper.FROM_TUTOR_INDEX);
        }
    }

    @Override
    public boolean isBalanceSufficiency() {
        return isBalanceSufficiency;
    }

    @Override
    public boolean isTutorBusy() {
        return isTutorBusy;
    }

    /**
     * Sends a play-time request for the tutor's audio intro. Every callback is empty, so neither
     * the result nor an error reaches the view.
     */
    @Override
    public void playAudioIntro(int tutorId) {
        Subscription subscription = ServiceRest.getInstance(tutorDetailView.getApplicationContext())
                .getStudentApi()
                .playTime(tutorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .timeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                .subscribe(new Subscriber<Status>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Status status) {
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public CallInitialData getCallInitialData() {
        return callInitialData;
    }

    /**
     * quick sort tags by sortKey
     */
    private void sortTags(List<Tag> a, int low, int high) {
        // Hole-filling quicksort over a[low..high] inclusive. Slot low starts as the hole, since
        // its value is saved in pivot. Elements are then moved into the hole from alternating
        // ends, and the pivot finally drops where the two scans meet. Each a.add(i, x); a.remove(i
        // + 1) pair overwrites slot i with x and keeps the list size unchanged. An empty list
        // gives high = -1, so this guard returns at once.
        if (low <= high) {
            int pivotPos = low;
            int highPos = high;
            Tag pivot = a.get(low);
            int pivotKey = pivot.getSortKey();
            // Example with keys [3, 1, 2]: the pivot is 3, and the high scan stops on 2, which
            // fills slot 0 to give [2, 1, 2]. The low scan then runs to index 2, where low meets
            // high, and the pivot lands there, giving [2, 1, 3] before recursion sorts [2, 1].
            while (low < high) {
                // 向前遍历，寻找小于pivot的值
                while (low < high && pivotKey < a.get(high).getSortKey()) high--;
                if (low < high) {
                    a.add(low, a.get(high));
                    a.remove(low + 1);
                    low++;
                }
                // 向后遍历，寻找大于pivot的值
                while (low < high && pivotKey > a.get(low).getSortKey()) low++;
                if (low < high) {
                    a.add(high, a.get(low));
                    a.remove(high + 1);
                    high--;
                }
            }
            // Here low equals high and that slot is the current hole, so writing the pivot there
            // leaves keys no larger than it on the left and keys no smaller on the right.
            a.add(low, pivot);
            a.remove(low + 1);
            // 再对pivot左右递归快速排序
            sortTags(a, pivotPos, low - 1);
            sortTags(a, low + 1, highPos);
        }
    }

}
