/*
 * Wraps the Android AccountManager for accounts of this app's type: reading the stored token,
 * adding an account, fetching or invalidating auth tokens, and removing an account at logout. One
 * shared instance holds a lazily fetched AccountManager, and every method reaches it through
 * getManager. logout runs removeAccount, which clears the password, invalidates the token and
 * removes the account, then resets the push alias, clears the saved user and opens the login
 * screen. Several paths cast the given Context to Activity, so callers of addNewAccount,
 * invalidateAuthToken, removeAccount and logout must pass an Activity.
 */
package com.galvetix.galvetix_android.app.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.base.common.DUser;

import java.util.Set;

public class AccountUtil {
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "com.ticktalk.new_account";
    /**
     * Auth token type whose cached token removeAccount invalidates.
     */
    public static final String ARG_AUTH_TYPE = "com.ticktalk.auth";
    /**
     * Account type that getAccounts, getToken and logout filter on.
     */
    public static final String ARG_ACCOUNT_TYPE = "com.galvetix.galvetix_android";

    public static final String PARAM_USER_UUID = "user_uuid";
    public static final String PARAM_USER_COUNTRY_CODE = "user_country_code";
    /**
     * User-data key under which the token string is stored on the account; getToken reads it back.
     */
    public static final String PARAM_USER_TOKEN = "user_token";
    public static final String PARAM_USER_DATA = "user_data";
    /**
     * Set on the first getManager call from the Context given then; contexts passed on later calls
     * are ignored.
     */
    private AccountManager manager;

    private AccountUtil() {
    }

    /**
     * The holder class is initialised only on the first call, so creation is lazy and the JVM's
     * class initialisation makes it happen once even across threads.
     */
    public static AccountUtil getInstance() {
        return SingleHolton.accountUtil;
    }

    /**
     * 单例工具类创建
     */
    private static class SingleHolton {
        private static AccountUtil accountUtil = new AccountUtil();
    }


    public AccountManager getManager(Context context) {
        if (manager == null)
            manager = AccountManager.get(context);

        return manager;
    }

    public Account[] getAccounts(Context context) {
        return getManager(context).getAccountsByType(ARG_ACCOUNT_TYPE);
    }

    /**
     * Returns an empty string when no account of this type exists; otherwise the token stored on
     * the first account, which AccountManager gives as null if that key was never set.
     */
    public String getToken(Context context) {
        AccountManager accountManager = getManager(context);
        Account[] accounts = accountManager.getAccountsByType(ARG_ACCOUNT_TYPE);
        if (accounts.length == 0)
            return "";

        return accountManager.getUserData(accounts[0], PARAM_USER_TOKEN);
    }

    /**
     * Starts the system add-account flow; the context is cast to Activity so the flow can show its
     * own screens. The callback only collects the result and prints any failure, such as a
     * cancelled flow.
     */
    public void addNewAccount(String accountType, String authTokenType, Context context) {
        getManager(context).addAccount(accountType, authTokenType, null, null, (Activity) context, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                Bundle bnd = null;
                try {
                    bnd = future.getResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 退出登录并清除账户
     */
    public void logout(final Context context) {
        // Scans every account on the device and stops at the first whose type matches, so at most
        // one account is removed per call; with no match nothing is cleared and no login screen
        // opens.
        Account[] accounts = AccountUtil.getInstance().getManager(context.getApplicationContext()).getAccounts();
        if (accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                if (accounts[i].type.equals(ARG_ACCOUNT_TYPE)) {
                    AccountUtil.getInstance().removeAccount(accounts[i], context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    /**
                     * 退出登录清除Jpush别名
                     */
                    JPushInterface.setAlias(context, "", new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {

                        }
                    });
                    DUser.with(context.getApplicationContext()).clearUser();
                    DUser.with(context).setLogin(false);
                    // The intent sets no new-task flag, so this start relies on context being an
                    // Activity, which removeAccount already requires.
                    context.startActivity(intent);
                    return;
                }
            }
        }
    }

    /**
     * 根据鉴权密钥类型获取用户密钥
     */
    public void getTokenForAccountCreateIfNeeded(String accountType, String authTokenType, Context context, Activity activity) {
        // With an Activity supplied, the system can prompt the user to pick or add an account when
        // none has the requested type; the result arrives on the callback, where any failure is
        // printed.
        AccountManager accountManager = getManager(context);

        accountManager.getAuthTokenByFeatures(accountType, authTokenType, null, activity, null, null, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                Bundle bnd = null;
                try {
                    bnd = future.getResult();
                    final String authToken = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 无效化用户密钥
     */
    public void invalidateAuthToken(final Account account, final String authTokenType, final Context context) {
        final AccountManager accountManager = getManager(context);
        // The current token is fetched first because invalidateAuthToken needs the token string
        // itself. future.getResult blocks, so the wait and the invalidation run on a new thread
        // and this method returns before either finishes.
        final AccountManagerFuture<Bundle> future = accountManager.getAuthToken(account, authTokenType, null, (Activity) context, null, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bundle = future.getResult();
                    String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    accountManager.invalidateAuthToken(account.type, authToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 移除账户
     */
    public void removeAccount(Account account, Context context) {
        AccountManager accountManager = getManager(context);
        // Invalidation runs on its own thread, so it can still be in progress when removal is
        // requested below; the removal result is not observed.
        accountManager.clearPassword(account);
        invalidateAuthToken(account, ARG_AUTH_TYPE, context);
        accountManager.removeAccount(account, null, null);
    }
}
