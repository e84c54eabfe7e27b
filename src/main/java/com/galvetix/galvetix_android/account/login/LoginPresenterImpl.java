/*
 * Runs the login, registration and SMS-code requests for the login screen. Each one checks its
 * input, calls the REST API on an IO thread with RxJava and handles the reply on the main thread.
 * A successful login or registration stores the account, its user data and its auth token in the
 * Android AccountManager, and keeps a result Bundle in mResultBundle. When an account
 * authenticator opened the screen, the constructor picks up its response and detachView later
 * delivers either that Bundle or a cancel to it. Login also signs in to NIM and sets a JPush
 * alias, then either finishes or opens EditInfoActivity when the profile is incomplete.
 */
package com.galvetix.galvetix_android.account.login;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.account.profile.editinfo.EditInfoActivity;
import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.CountryCodeList;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.app.common.Tools;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.service.BaseResponse;
import com.galvetix.galvetix_android.account.login.http.LoginResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录控制层
 */
public class LoginPresenterImpl extends BasePresenterImpl implements LoginPresenter {
    /**
     * Log tag for every LogUtils call in this class, taken from the simple class name.
     */
    private final static String TAG = LoginPresenterImpl.class.getSimpleName();
    /**
     * Request code for EditInfoActivity; the view's result handling must match this value.
     */
    public static final int REQUEST_CODE_COMPLETE_INFO = 0x0391;
    /**
     * Screen this presenter drives; it also supplies the Context, Intent and Resources used for
     * accounts, strings and activity results.
     */
    private LoginView loginView;
    private AccountManager accountManager = null;
    /**
     * Authenticator callback read from the launching Intent; it is non-null only when an
     * authenticator started this screen, and it is cleared once detachView answers it.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    /**
     * Result for the authenticator, set by setAccountAuthenticatorResult after a successful login
     * or registration; while it stays null, detachView reports a cancel.
     */
    private Bundle mResultBundle = null;
    /**
     * Written in each registration onNext and read in the following onCompleted to decide whether
     * the screen closes.
     */
    private boolean hasError = false;

    /**
     * The view must already return its Context and Intent here, because initAccountManager reads
     * both during construction.
     */
    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        initAccountManager();
    }

    /**
     * Answers a waiting authenticator once: with the stored result if a login or registration
     * succeeded, else with ERROR_CODE_CANCELED. Nulling the field makes any later call do nothing.
     */
    @Override
    public void detachView() {
        if (mAccountAuthenticatorResponse != null) {
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
    }

    @Override
    public void login(String phoneNum, String password, final String phoneCountryCode, final String uuid) {
        // Empty fields are checked before the phone format, so an empty number gets the
        // incomplete-info message rather than the invalid-number one; either failure returns
        // without sending a request.
        if (phoneNum.isEmpty() || password.isEmpty()) {
            loginView.showSnackbarMessage(getString(R.string.please_input_complete_info));
            return;
        } else if (!Tools.isPhoneNumValid(phoneNum, phoneCountryCode)) {
            loginView.showSnackbarMessage(getString(R.string.invalid_phone_number));
            return;
        }
        // Input stays disabled until the request completes or fails, which blocks a second submit
        // in the meantime.
        loginView.setInputEnable(false);
        Subscription subscription = ServiceRest.getInstance(loginView.getApplicationContext()).getStudentApi()
                .login(phoneNum, phoneCountryCode, password, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResponse>() {

                    @Override
                    public void onCompleted() {
                        loginView.setInputEnable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.setInputEnable(true);
                        handleError(e);
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {
                        // Only STATUS_OK counts as success; any other status shows the server's
                        // message, and onCompleted re-enables input.
                        if (loginResponse.getStatus() == Constants.STATUS_OK) {
                            Student student =loginResponse.getData().getStudent();
                            String token = student.getToken();
                            // The server token is passed, so the account's auth token and
                            // "user_token" both hold the token, not the typed password.
                            handleLogin(phoneNum, token, phoneCountryCode,
                                    uuid, student.getNimToken(), student.getNimAccid()
                            );
                            // Copies the returned student into the locally cached user.
                            DUser.with(loginView.getContext()).updateFromUser(loginResponse.getData().getStudent());
                            //绑定极光推送
                            JPushInterface.setAlias(loginView.getContext(),student.getMobile(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                }
                            });
                            // Complete profile: finish with OK. Incomplete: leave this screen open
                            // and wait for the EditInfoActivity result.
                            if (loginResponse.getData().getStudent().isInfoCompleted()) {
                                ((LoginActivity) loginView.getContext()).setResult(Constants.RESULT_CODE_OK);
                                // Posted before finishing so that listeners reload the profile
                                // after this login.
                                EventBus.getDefault().post(new UpdateUserProfileEvent());
                                loginView.finish();
                            }else {
                                Intent intent = new Intent(loginView.getContext(), EditInfoActivity.class);
                                intent.putExtra("studentId",student.getId());
                                // The student id is passed as the "studentId" extra; login stays
                                // open until the edit screen returns.
                                loginView.startActivityForResult(intent,REQUEST_CODE_COMPLETE_INFO);
                            }
                        }else {
                            ResponseCodeHelper.showStatusMsg(loginView,loginResponse);
                        }
                    }
                });
        // Kept in the base presenter's mSubscription together with the other requests.
        mSubscription.add(subscription);
    }

    /**
     * Builds the authenticator result from the account name, type and token, and stores the
     * country code, uuid and token as user data. It starts the NIM login without waiting for it,
     * then adds the account, e.g. Account("13800000000", type) for that phone number.
     */
    private void handleLogin(String userAccount, String token, String phoneCountryCode, String uuid,
                             String nimToken, String nimAccid) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, userAccount);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.galvetix.galvetix_android");
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        Bundle userData = new Bundle();
        userData.putString("user_country_code", phoneCountryCode);
        userData.putString("user_uuid", uuid);
        userData.putString("user_token", token);
        //login nim
        doNIMLogin(nimAccid,nimToken);
        //添加账户
        Account account = new Account(userAccount, "com.galvetix.galvetix_android");
        // The stored password is empty. The boolean result is not used, and setAuthToken runs
        // either way.
        accountManager.addAccountExplicitly(account, "", userData);
        accountManager.setAuthToken(account, "com.ticktalk.auth", token);
        // Only stores the Bundle; the authenticator receives it in detachView.
        setAccountAuthenticatorResult(result);
    }

    /**
     * Asynchronous; every callback only logs, so a NIM failure does not affect the account login.
     */
    private void doNIMLogin(String nimAccid, String nimToken) {
        // 创建LoginInfo
        LoginInfo info = new LoginInfo(nimAccid, nimToken);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtils.LOGV(TAG, "login nim success");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.LOGV(TAG, "login nim failed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.LOGV(TAG, "login nim exception " + exception.getMessage());
                    }
                };
        NIMClient.getService(AuthService.class)
                .login(info)
                .setCallback(callback);
    }

    /**
     * Checks run in this order: phone empty, password empty, password pattern, captcha empty,
     * phone format. The first failure shows its message and returns.
     */
    @Override
    public void register(String phoneCountryCode, String phoneNum, String captcha, String password, String uuid) {
        if (phoneNum.isEmpty()) {
            loginView.showSnackbarMessage(getString(R.string.please_input_phone_num));
            return;
        } else if (password.isEmpty()) {
            loginView.showSnackbarMessage(getString(R.string.please_input_pwd));
            return;
        }
        // For example "abc_12" (6 characters) matches, while "abc12" (5) and "abc 123" (contains a
        // space) do not.
        String ps = "^[0-9A-Za-z_\\-.]{6,30}$";//6到30位字母、数字或 _-.
        Pattern pattern = Pattern.compile(ps);
        if (!pattern.matcher(password).matches()) {
            loginView.showSnackbarMessage(getString(R.string.invalid_pwd_number));
            return;
        }
        if (captcha.isEmpty()) {
            loginView.showSnackbarMessage(getString(R.string.please_input_captcha));
            return;
        } else if (!Tools.isPhoneNumValid(phoneNum, phoneCountryCode)) {
            loginView.showSnackbarMessage(getString(R.string.invalid_phone_number));
            return;
        }
        loginView.setInputEnable(false);
        Subscription subscription = ServiceRest.getInstance(loginView.getApplicationContext()).getStudentApi()
                .register(phoneCountryCode, phoneNum, password, captcha, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginResponse>() {

                    // onCompleted follows onNext, so the screen closes after the account has been
                    // stored; a refused registration leaves it open with its message.
                    @Override
                    public void onCompleted() {
                        loginView.setInputEnable(true);
                        if (!hasError) {
                            loginView.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.setInputEnable(true);
                        handleError(e);
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        // Set before onCompleted reads it; STATUS_OK gives false, so the screen
                        // closes.
                        hasError = response.getStatus() != Constants.STATUS_OK;
                        if (response.getStatus() == Constants.STATUS_OK) {
                            Bundle result = new Bundle();
                            String token = response.getData().getStudent().getToken();
                            result.putString(AccountManager.KEY_ACCOUNT_NAME, phoneNum);
                            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.galvetix.galvetix_android");
                            result.putString(AccountManager.KEY_AUTHTOKEN, token);
                            Bundle userData = new Bundle();
                            userData.putString("user_country_code", phoneCountryCode);
                            userData.putString("user_uuid", uuid);
                            Account account = new Account(phoneNum, "com.galvetix.galvetix_android");
                            // With the new-account extra set, the result of addAccountExplicitly
                            // is not checked; without it, an existing account is updated below.
                            if (loginView.getIntent().getBooleanExtra("com.ticktalk.new_account", false)) {
                                accountManager.addAccountExplicitly(account, password, userData);
                                accountManager.setAuthToken(account, "com.ticktalk.auth", token);
                            } else {
                                // Adds the account when there is none with this number yet,
                                // else updates the stored one key by key.
                                if (!accountManager.addAccountExplicitly(account, password, userData)) {
                                    accountManager.setPassword(account, password);
                                    accountManager.setUserData(account, "user_country_code", phoneCountryCode);
                                    accountManager.setUserData(account, "user_uuid", uuid);
                                }
                                accountManager.setAuthToken(account, "com.ticktalk.auth", token);
                            }
                            // Delivered to the authenticator only when detachView runs.
                            setAccountAuthenticatorResult(result);
                            loginView.showSnackbarMessage(getString(R.string.register_success));
                        } else {
                            ResponseCodeHelper.showStatusMsg(loginView, response);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void forgetPwd() {

    }

    /**
     * Requests a registration SMS code of type Constants.SMS_TYPE after the same empty and format
     * checks that login uses.
     */
    @Override
    public void registerSms(String phoneCountryCode, String phoneNum) {
        if (phoneNum.isEmpty()) {
            loginView.showSnackbarMessage(getString(R.string.please_input_phone_num));
            return;
        } else if (!Tools.isPhoneNumValid(phoneNum, phoneCountryCode)) {
            loginView.showSnackbarMessage(getString(R.string.invalid_phone_number));
            return;
        }
        // Input is not disabled here. Errors and a non-zero status show their message.
        Subscription subscription = ServiceRest.getInstance(loginView.getApplicationContext()).getServiceApi()
                .getRegisterSMS(phoneCountryCode, phoneNum, Constants.SMS_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getStatus() == Constants.STATUS_OK) {
                            loginView.showSnackbarMessage(getString(R.string.sms_has_send));
                        } else {
                            ResponseCodeHelper.showStatusMsg(loginView, baseResponse);
                        }
                        // Logs the server message for both the success and the failure status.
                        LogUtils.LOGV(TAG, baseResponse.getMessage());
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Called from handleLogin and from registration; a later call replaces the earlier Bundle.
     */
    @Override
    public void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    /**
     * onRequestContinued tells the authenticator that this screen is handling the request, so it
     * waits for the onResult or onError sent in detachView.
     */
    private void initAccountManager() {
        accountManager = AccountUtil.getInstance().getManager(loginView.getContext());
        mAccountAuthenticatorResponse =
                loginView.getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    /**
     * Turns each country-list entry into a map with "name" and "dial_code". Spaces are removed
     * from the dial code, so "+1 684" becomes "+1684", and optString gives "" for a missing key.
     */
    @Override
    public List<HashMap<String, Object>> getCountryCodeData() {
        List<HashMap<String, Object>> list = new ArrayList<>();
        JSONArray jsonArray = new CountryCodeList().getCountryCodeList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", json.optString("name"));
            map.put("dial_code", json.optString("dial_code").replaceAll(" ", ""));
            list.add(map);
        }
        return list;
    }

    /**
     * Resolves a string resource through the view's Resources.
     */
    public String getString(int id) {
        return loginView.getResources().getString(id);
    }

    /**
     * Compares the exception message against the localized webserver_500 string; a null message
     * takes the generic branch.
     */
    private void handleError(Throwable e) {
        if (e.getMessage() != null && e.getMessage().contains(getString(R.string.webserver_500))) {
            loginView.showSnackbarMessage(getString(R.string.webserver_has_something_wrong));
        } else {
            // The generic message is shown when the server-error message did not match.
            loginView.showSnackbarMessage(getString(R.string.something_wrong));
        }
        // Logs the raw message whichever snackbar text was shown.
        LogUtils.LOGE(TAG, e.getMessage());
    }
}
