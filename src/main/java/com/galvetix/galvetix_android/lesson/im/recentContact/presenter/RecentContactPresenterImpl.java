/*
 * Loads the messages tab in two steps: getRecentContacts asks NIM for the conversations, then
 * lookupContacts sends their contact ids to the server and hands both the NIM list and a map of
 * contacts by NIM account to the view. getTicHelperLastInfo is a separate request whose first
 * result fills the assistant row. Both server calls run on the io scheduler, deliver on the main
 * thread and are added to mSubscription. Request failures go to handleError, and replies whose
 * status is not OK go to ResponseCodeHelper.
 */
package com.galvetix.galvetix_android.lesson.im.recentContact.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.lesson.im.recentContact.http.RecentContactResponse;
import com.galvetix.galvetix_android.lesson.im.recentContact.ui.RecentContactListView;
import com.galvetix.galvetix_android.lesson.im.ticHelper.http.TicMsgResponse;
import com.galvetix.galvetix_android.lesson.im.ticHelper.presenter.TicMsgListPresenterImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the messages tab: conversations from NIM, their contacts' names and avatars from
 * the server, and the latest assistant message.
 */
public class RecentContactPresenterImpl extends BasePresenterImpl implements RecentContactPresenter {

    /**
     * Receives every result and supplies the contexts for the requests.
     */
    private RecentContactListView mView;

    public RecentContactPresenterImpl(RecentContactListView view) {
        this.mView = view;
    }

    @Override
    public void getRecentContacts() {
        // The query is asynchronous; a null result is ignored, so on failure the view receives no
        // call at all.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // NIM answers later on the main thread: a tab closed meanwhile has no context.
                        if (result != null && mView.getContext() != null) {
                            lookupContacts(result);
                        }
                    }
                });
    }

    private void lookupContacts(final List<RecentContact> recentContacts) {
        // An empty list skips the server call but still notifies the view, with an empty map, so
        // the list is refreshed even with no conversations.
        if (recentContacts.isEmpty()) {
            mView.notifyRecentContacts(recentContacts, new HashMap<String, Student>());
            return;
        }
        StringBuilder accids = new StringBuilder();
        for (RecentContact contact : recentContacts) {
            // Comma-joins the ids with no leading comma: contacts a, b and c give "a,b,c".
            // Repeated ids are sent as they are.
            accids.append(accids.length() == 0 ? "" : ",").append(contact.getContactId());
        }
        Subscription s = ServiceRest.getInstance(mView.getApplicationContext())
                .getImApi()
                .getRecentContact(accids.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecentContactResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is not given new contacts, so the list keeps whatever it showed
                        // before.
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(RecentContactResponse response) {
                        if (response.getStatus() == Constants.STATUS_OK) {
                            Map<String, Student> contactInfo = new HashMap<>();
                            for (Student contact : response.getData()) {
                                // Keyed by NIM account id so the view can match each
                                // RecentContact's contact id; a repeated account keeps the last
                                // entry, and contacts missing from the reply get no entry.
                                contactInfo.put(contact.getNimAccid(), contact);
                            }
                            // The NIM list is passed on unchanged, in NIM's order; the map only
                            // adds names and avatars.
                            mView.notifyRecentContacts(recentContacts, contactInfo);
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(mView, response);
                        }
                    }
                });
        // Added to mSubscription so that it can be cancelled together with the presenter's other
        // requests.
        mSubscription.add(s);
    }

    @Override
    public void getTicHelperLastInfo() {
        Subscription s = ServiceRest.getInstance(mView.getApplicationContext())
                .getStudentApi()
                .getTicHelperLastInfo(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TicMsgResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext(TicMsgResponse response) {
                        if (response.getStatus() == Constants.STATUS_OK) {
                            // An empty list leaves the assistant row as it was; otherwise only the
                            // first item is used, converted by handleSingleResponseData.
                            if (!response.getData().isEmpty()) {
                                mView.notifyTicHelper(TicMsgListPresenterImpl.handleSingleResponseData(response.getData().get(0)));
                            }
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(mView, response);
                        }
                    }
                });
        mSubscription.add(s);
    }
}
