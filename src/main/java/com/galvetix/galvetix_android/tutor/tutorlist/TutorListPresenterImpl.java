/*
 * Fetches one page of tutors for the list screen and turns the result into view updates or screen
 * changes. getListData calls the student API with the skill and character id lists from the filter
 * map, runs the call on the io scheduler and delivers results on the main thread. A good response
 * goes to notifyListData with paging numbers. An expired token or a 401 sends the user to login,
 * an incomplete profile opens profile editing, and a server error or timeout shows a snackbar.
 * Each subscription is added to the inherited mSubscription.
 */
package com.galvetix.galvetix_android.tutor.tutorlist;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.account.profile.editinfo.EditInfoActivity;
import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.TutorListResponse;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TutorListPresenterImpl extends BasePresenterImpl implements TutorListPresenter {

    /**
     * Request codes passed to the view's startActivityForResult so its result handler can tell
     * which redirect returned: 101 after status 1000, 102 after 1009, 103 after HTTP 401.
     */
    public final static int REQUEST_VALID_TOKEN = 101;
    public final static int REQUEST_COMPLETE_INFO = 102;
    public final static int REQUEST_LOGIN = 103;
    private static final String TAG = TutorListPresenterImpl.class.getSimpleName();
    private TutorListView tutorListView;

    public TutorListPresenterImpl(TutorListView tutorListView) {
        this.tutorListView = tutorListView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getListData(int page, int gender, Map<String, List<Integer>> tutorFilter, int firstLanguage) {
        // A filter map without a skill or character key passes null for that list.
        Subscription subscription = ServiceRest.getInstance(tutorListView.getApplicationContext())
                .getStudentApi().tutorList(page, gender, tutorFilter.get("skill"), tutorFilter.get("character"), firstLanguage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TutorListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only 500 and 401 get their own handling; other HTTP codes, like other
                        // exception types, reach only handleError.
                        if (e instanceof HttpException) {
                            switch (((HttpException) e).code()) {
                                case 500:
                                    tutorListView.showSnackbarMessage(
                                            getString(tutorListView, R.string.webserver_has_something_wrong));
                                    break;
                                case 401:
                                    // Only the first account of the app's type is removed; with no
                                    // such account, login still opens.
                                    AccountManager accountManager = AccountUtil.getInstance().getManager(tutorListView.getContext());
                                    Account[] accountArray = accountManager.getAccountsByType(AccountUtil.ARG_ACCOUNT_TYPE);
                                    if (accountArray.length != 0) {
                                        Account account = accountArray[0];
                                        AccountUtil.getInstance().removeAccount(account, tutorListView.getContext());
                                    }
                                    final Intent intent = new Intent(tutorListView.getContext(), LoginActivity.class);
                                    tutorListView.startActivityForResult(intent, REQUEST_LOGIN);
                                    break;
                            }
                        } else if (e instanceof SocketTimeoutException) { //连接超时
                            tutorListView.showSnackbarMessage(getString(tutorListView, R.string.failed_to_connect_server));
                        }
                        // Runs for every error, after any snackbar or redirect above.
                        handleError(tutorListView, e);
                    }

                    @Override
                    public void onNext(TutorListResponse response) {
                        if (response.getStatus() == Constants.STATUS_OK) {
                            TutorListResponse.Data data = response.getData();
                            List<TutorSimpleEntity> tutorList = data.getTutors();
                            // Page numbers come from the response's pagination, not from the page
                            // that was requested.
                            tutorListView.notifyListData(tutorList, data.getPagination().getCurrentPage(), data.getPagination().getPages());
                        } else if (response.getStatus() == 1000) { //token过期
                            //跳转到登录活动
                            Intent intent = new Intent(tutorListView.getContext(), LoginActivity.class);
                            tutorListView.startActivityForResult(intent, REQUEST_VALID_TOKEN);
                        } else if (response.getStatus() == 1009) {
                            // Opens profile editing for the logged-in student, passing the id
                            // stored by DUser.
                            Intent intent = new Intent(tutorListView.getContext(), EditInfoActivity.class);
                            intent.putExtra("studentId", DUser.with(tutorListView.getContext()).getId());
                            tutorListView.startActivityForResult(intent, REQUEST_COMPLETE_INFO);
                        } else {
                            // Any other status is only logged, and the view gets no update.
                            LogUtils.LOGV(TAG, response.getMessage());
                        }
                    }
                });
        // Held in the base presenter's subscription set after this method returns; detachView here
        // does nothing with it.
        mSubscription.add(subscription);
    }


}
