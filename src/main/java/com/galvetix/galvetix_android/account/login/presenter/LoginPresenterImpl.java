/*
 * Drives the login screen. It validates input, calls the student REST API on an IO thread and
 * handles replies on the main thread. Password and third-party logins both end in handleLogin,
 * which replaces the stored Android accounts with the new one, starts an IM login and sets a push
 * alias. handleLogin then routes the user to profile completion or MainActivity, and it fills the
 * result Bundle that detachView later returns to the AccountAuthenticatorResponse taken from the
 * launching intent. Third-party login first authorizes through ShareSDK and keeps the exported
 * user JSON in thirdPartyUserData, which both thirdLogin and handleLogin later read.
 */
package com.galvetix.galvetix_android.account.login.presenter;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.account.login.http.LoginResponse;
import com.galvetix.galvetix_android.account.login.ui.event.LoginSuccessEvent;
import com.galvetix.galvetix_android.account.login.ui.view.LoginView;
import com.galvetix.galvetix_android.account.profile.editinfo.EditInfoActivity;
import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.app.common.AppTool;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.CountryCodeList;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.app.common.Tools;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.app.ui.MainActivity;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.service.Status;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenterImpl implements LoginPresenter {

    private static final String TAG = LoginPresenterImpl.class.getSimpleName();

    private LoginView loginView;
    private AccountManager accountManager = null;
    /**
     * Non-null only when the launching intent carried an AccountManager response; detachView
     * clears it after answering, so this presenter answers it at most once.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    /**
     * Set through setAccountAuthenticatorResult by handleLogin; while it stays null, detachView
     * reports cancellation instead of a result.
     */
    private Bundle mResultBundle = null;
    private boolean hasError = false;
    /**
     * Platform user JSON from the last third-party authorization; thirdLogin reads its nickname as
     * the account name and handleLogin copies icon, nickname and gender into the
     * profile-completion intent.
     */
    private JSONObject thirdPartyUserData;

    // 完善用户信息【学生】
    public static final int REQUEST_CODE_COMPLETE_INFO = 0x4a;


    /**
     * The view is stored first because initAccountManager reads its context and launching intent.
     */
    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        initAccountManager();
    }

    @Override
    public void detachView() {
        // Example: the screen is opened from system account settings and left without logging in;
        // mResultBundle is still null, so the caller gets ERROR_CODE_CANCELED.
        if (mAccountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED,
                        "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
    }

    @Override
    public void login(final String mobile, final String pwd, final String countryCode, final String smsCode, final String uuid) {
        // Validation runs before inputs are disabled, so a rejected number leaves the form
        // editable and sends no request.
        if (!Tools.isPhoneNumValid(mobile, countryCode)) {
            loginView.showSnackbarMessage(ResourceUtils.getString(R.string.invalid_phone_number));
            return;
        }
        // Inputs stay disabled until the request ends; onCompleted and onError both re-enable
        // them, including after a non-OK status.
        loginView.setInputEnable(false);
        // The API takes its arguments as mobile, countryCode, smsCode, pwd, uuid, an order that
        // differs from this method's parameters.
        Subscription subscription = ServiceRest.getInstance(loginView.getApplicationContext())
                .getStudentApi()
                .login(mobile, countryCode, smsCode, pwd, uuid)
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
                    public void onNext(LoginResponse response) {
                        // Only STATUS_OK logs in; any other status is shown through
                        // ResponseCodeHelper and no stored account is touched.
                        if (response.getStatus() == Constants.STATUS_OK) {
                            // The result holds name, type and password, and handleLogin adds the
                            // auth token; country code and uuid go into the account's user data,
                            // which the third-party path fills without a country code.
                            Bundle result = new Bundle();
                            result.putString(AccountManager.KEY_ACCOUNT_NAME, mobile);
                            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.galvetix.galvetix_android");
                            result.putString(AccountManager.KEY_PASSWORD, pwd);
                            Bundle userData = new Bundle();
                            userData.putString("user_country_code", countryCode);
                            userData.putString("user_uuid", uuid);
                            handleLogin(response, result, userData);
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(loginView, response);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Order matters: old accounts are deleted first because addAccountExplicitly returns false
     * when an account with that name and type already exists, and the token is put into both
     * bundles before the account is created from them.
     */
    private void handleLogin(LoginResponse response, Bundle result, Bundle userData) {
        deleteUsedAccountInfo();
        Student user = response.getData().getStudent();
        String pwd = result.getString(AccountManager.KEY_PASSWORD);
        // The IM login runs in the background; its outcome is only logged and never blocks or
        // undoes the app login.
        doNIMLogin(user.getNimAccid(), user.getNimToken());
        result.putString(AccountManager.KEY_AUTHTOKEN, user.getToken());
        userData.putString("user_token", user.getToken());

        Account account = new Account(result.getString(AccountManager.KEY_ACCOUNT_NAME), "com.galvetix.galvetix_android");
        accountManager.addAccountExplicitly(account, pwd, userData);
        // Also caches the token on the account under a fixed token type, so peekAuthToken for that
        // type returns it.
        accountManager.setAuthToken(account, "com.ticktalk.auth", user.getToken());
        setAccountAuthenticatorResult(result);

        DUser.with(loginView.getContext()).updateFromUser(response.getData().getStudent());
        JPushInterface.setAlias(loginView.getContext(), user.getMobile(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }

        });

        // Incomplete profiles go to EditInfoActivity for a result; the login screen is not
        // finished in this branch, so it stays underneath and receives REQUEST_CODE_COMPLETE_INFO.
        if (!response.getData().getStudent().isInfoCompleted()) {
            Intent editIntent = new Intent(loginView.getContext(), EditInfoActivity.class);
            editIntent.putExtra("studentId", user.getId());
            editIntent.putExtra("source", "login");
            // Present only after a third-party authorization; optString gives an empty string for
            // any key the platform did not export.
            if (thirdPartyUserData != null) {
                HashMap<String, String> userDataMap = new HashMap<>(3);
                userDataMap.put("avatar", thirdPartyUserData.optString("icon"));
                userDataMap.put("nickname", thirdPartyUserData.optString("nickname"));
                userDataMap.put("gender", thirdPartyUserData.optString("gender"));
                editIntent.putExtra("userDataMap", userDataMap);
            }
            loginView.startActivityForResult(editIntent, REQUEST_CODE_COMPLETE_INFO);
        } else {
            ((Activity) loginView.getContext()).setResult(Constants.RESULT_CODE_OK);
            // The cast just above requires the view's context to be an Activity. After it, profile
            // listeners are told to refresh, MainActivity starts, this screen finishes, and
            // LoginSuccessEvent is posted last.
            EventBus.getDefault().post(new UpdateUserProfileEvent());
            loginView.startActivity(new Intent(loginView.getContext(), MainActivity.class));
            loginView.finish();
            EventBus.getDefault().post(new LoginSuccessEvent());
        }
    }

    /**
     * Logs in to the IM service with the accid and token from the login reply; the callback only
     * writes verbose logs.
     */
    private void doNIMLogin(String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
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
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @Override
    public void forgetPwd(String phone, String pwd, String mobileCountryCode, String smsVerifyCode) {
        // Resets the password with an SMS code; unlike login, it runs no local phone check and
        // leaves inputs enabled.
        Subscription subscription = ServiceRest.getInstance(loginView.getContext()).getStudentApi()
                .updatePwd(phone, mobileCountryCode, smsVerifyCode, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Status>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(Status status) {
                        // On success a toast is shown and the screen closes; any other status
                        // keeps the screen open and is shown through ResponseCodeHelper.
                        if (status.isStatusOk()) {
                            Toast.makeText(loginView.getContext(), R.string.pwd_update_success, Toast.LENGTH_SHORT).show();
                            loginView.finish();
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(loginView, status);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void registerSms(String mobileCountryCode, String phone, String type) {
        // The empty case gets its own message before the format check, so blank input never
        // reaches Tools.isPhoneNumValid.
        if (phone.isEmpty()) {
            loginView.showSnackbarMessage(getString(R.string.please_input_phone_num));
            return;
        }
        if (!Tools.isPhoneNumValid(phone, mobileCountryCode)) {
            loginView.showSnackbarMessage(getString(R.string.invalid_phone_number));
            return;
        }
        // The code comes from the service API, not from the student API used for login and
        // password reset.
        Subscription subscription = ServiceRest.getInstance(loginView.getApplicationContext())
                .getServiceApi()
                .getRegisterSMS(mobileCountryCode, phone, Constants.SMS_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(Status status) {
                        // Success only reports that the SMS was sent; starting a countdown is left
                        // to callers such as RegisterPresenterImpl.
                        if (status.getStatus() == Constants.STATUS_OK) {
                            loginView.showSnackbarMessage(getString(R.string.sms_has_send));
                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(loginView, status);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setAccountAuthenticatorResult(Bundle result) {
        // Only stores the bundle; it reaches the AccountAuthenticatorResponse when detachView
        // runs.
        mResultBundle = result;
    }

    @Override
    public void loginByThirdParty(String platformName) {
        // removeAccount(true) drops the platform's cached authorization, so each attempt
        // authorizes again and onComplete exports fresh user data.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.removeAccount(true);
        platform.SSOSetting(false);
        // This loading state is cleared by showContent in onError or onCancel, or by thirdLogin
        // once the server request ends.
        loginView.showLoading(null, getString(R.string.loading));
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                // exportData yields the platform database as a JSON string, whose userID is sent
                // to the server as the open id.
                PlatformDb db = platform.getDb();
                String userData = db.exportData();
                try {
                    thirdPartyUserData = new JSONObject(userData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (thirdPartyUserData != null) {
                    thirdLogin(thirdPartyUserData.optString("userID"),
                            getThirdPartyAccountTypeByName(platformName));
                } else {
                    loginView.showSnackbarMessage(getString(R.string.something_wrong));
                }
            }


            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Records the failure as an Answers custom event with the message, the cause's
                // message (null when there is no cause), the platform name, and the device model
                // and OS release.
                Throwable cause = throwable.getCause();
                CustomEvent event = new CustomEvent("login by third part error")
                        .putCustomAttribute("message", throwable.getMessage())
                        .putCustomAttribute("localized message", throwable.getLocalizedMessage())
                        .putCustomAttribute("cause", cause != null ? cause.getMessage() : null)
                        .putCustomAttribute("platform", platform.getName())
                        .putCustomAttribute("device model", Build.MODEL)
                        .putCustomAttribute("device version", Build.VERSION.RELEASE);
                Answers.getInstance().logCustom(event);
                loginView.showContent();
                loginView.showSnackbarMessage(getString(R.string.login_by_third_party_failed));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                loginView.showContent();
            }
        });
        // This call starts the platform flow, and its outcome arrives at the listener attached
        // above, which is why the listener is set first.
        platform.showUser(null);
    }

    /**
     * Exchanges the platform user id for an app login. Example: a WeChat authorization gives
     * accountType 1 and the device UUID from AppTool; an OK reply stores an account named after
     * the platform nickname with an empty password.
     */
    private void thirdLogin(String openId, final int accountType) {
        final String uuid = AppTool.getUUID(loginView.getContext());
        ServiceRest.getInstance(loginView.getContext())
                .getStudentApi()
                .thirdPartyLogin(openId, accountType, uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                        loginView.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginView.showContent();
                        handleError(e);
                    }

                    @Override
                    public void onNext(LoginResponse response) {
                        if (response.isStatusOk()) {
                            Bundle result = new Bundle();
                            result.putString(AccountManager.KEY_ACCOUNT_NAME, thirdPartyUserData.optString("nickname"));
                            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.galvetix.galvetix_android");
                            result.putString(AccountManager.KEY_PASSWORD, "");
                            Bundle userData = new Bundle();
                            userData.putString("user_uuid", uuid);
                            handleLogin(response, result, userData);

                        } else {
                            ResponseCodeHelper.dealWithUnUsualResponse(loginView, response);
                        }
                    }
                });
    }

    private void initAccountManager() {
        // Besides getting the manager, reads the optional response AccountManager puts in the
        // intent when it launches this screen to add an account.
        accountManager = AccountUtil.getInstance().getManager(loginView.getContext());
        mAccountAuthenticatorResponse = loginView.getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mAccountAuthenticatorResponse != null) {
            // onRequestContinued tells the waiting AccountManager caller that the request is still
            // in progress while the user fills in the form.
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

    /**
     * Removes every account AccountUtil returns, so the new login replaces whatever account was
     * stored before.
     */
    private void deleteUsedAccountInfo() {
        for (Account account : AccountUtil.getInstance().getAccounts(loginView.getContext())) {
            AccountUtil.getInstance().removeAccount(account, loginView.getContext());
        }
    }

    @Override
    public List<HashMap<String, Object>> getCountryCodeData() {
        // Builds one map per country, keyed name and dial_code, in CountryCodeList order; missing
        // fields become empty strings through optString, and an empty array yields an empty list.
        List<HashMap<String, Object>> data = new ArrayList<>();
        CountryCodeList countryCodeList = new CountryCodeList();
        JSONArray dataArray = countryCodeList.getCountryCodeList();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject country = dataArray.optJSONObject(i);
            HashMap<String, Object> item = new HashMap<>();
            item.put("name", country.optString("name"));
            item.put("dial_code", country.optString("dial_code"));
            data.add(item);
        }
        return data;
    }

    /**
     * Maps the ShareSDK platform name to the server's account type: Wechat gives 1, SinaWeibo 2,
     * QQ 3, and any other name 0.
     */
    private int getThirdPartyAccountTypeByName(String platformName) {
        int accountType = 0;
        if (platformName.equals(Wechat.NAME)) {
            accountType = 1;
        } else if (platformName.equals(SinaWeibo.NAME)) {
            accountType = 2;
        } else if (platformName.equals(QQ.NAME)) {
            accountType = 3;
        }
        return accountType;
    }

    /**
     * Resolves strings through the view's resources; it is public, so subclasses and the anonymous
     * callbacks here all use it.
     */
    public String getString(int resId) {
        return loginView.getResources().getString(resId);
    }

    /**
     * Picks the snackbar text by checking whether the error message contains the text of
     * webserver_500; if it does, the server-error text is shown, and otherwise, or when the
     * message is null, the generic one. The raw message is always logged.
     */
    private void handleError(Throwable e) {
        if (e.getMessage() != null && e.getMessage().contains(getString(R.string.webserver_500))) {
            loginView.showSnackbarMessage(getString(R.string.webserver_has_something_wrong));
        } else {
            loginView.showSnackbarMessage(getString(R.string.something_wrong));
        }
        LogUtils.LOGE(TAG, e.getMessage());
    }

}
