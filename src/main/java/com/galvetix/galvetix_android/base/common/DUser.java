/*
 * Singleton copy of the signed-in student whose overridden setters also write each field to the
 * private sp_user preferences with a synchronous commit. update() reloads the fields from storage
 * only when the stored login flag is true, so after a restart the profile comes back from disk.
 * updateFromUser fills every field from another Student and then sets login, which reloads;
 * clearUser blanks every field to empty or zero and clears login. Missing keys read back as an
 * empty string, 0 or false.
 */
package com.galvetix.galvetix_android.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.galvetix.galvetix_android.account.Student;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DUser extends Student {
    public static final String TAG_SP = "sp_user";
    private static final String TAG_SP_USER_ID = "user_id";
    private static final String TAG_SP_USER_NAME = "user_name";
    private static final String TAG_SP_USER_TOKEN = "token";
    private static final String TAG_SP_USER_AVATAR = "avatar";
    private static final String TAG_SP_USER_BALANCE = "balance";
    private static final String TAG_SP_USER_NIM_ACCID = "nimAccid";
    private static final String TAG_SP_USER_NIM_TOKEN = "nimToken";
    private static final String TAG_SP_USER_MOBILE = "mobile";
    private static final String TAG_SP_USER_LOGIN = "login";

    private static final String LAST_RECORD = "last_record";

    private boolean login;
    private String token;

    SharedPreferences sharedPreferences;
    /**
     * Application context, so the singleton holds no Activity.
     */
    private Context mContext;
    private static DUser mUser;
    private DUser(Context context) {
        super();
        mContext = context.getApplicationContext();
        sharedPreferences = mContext.getSharedPreferences(TAG_SP, Context.MODE_PRIVATE);
        // Read before update(), which reads it again and loads the other fields only when it is
        // true.
        login = loadBoolean(TAG_SP_USER_LOGIN);
        update();
    }

    /**
     * dont forget add context!
     * @param context
     */
    static public DUser with(Context context){
        // Lazy, unsynchronized singleton: the context is used only on the first call, and later
        // calls ignore it and return the same object.
        if(mUser == null){
            mUser = new DUser(context);
        }
        return mUser;
    }

    public void update(){
        login = loadBoolean(TAG_SP_USER_LOGIN);
        if(login) {
            this.id = loadInt(TAG_SP_USER_ID);
            this.nickname = loadString(TAG_SP_USER_NAME);
            this.token = loadString(TAG_SP_USER_TOKEN);
            this.avatar = loadString(TAG_SP_USER_AVATAR);
            this.balance = loadInt(TAG_SP_USER_BALANCE);
            this.nimAccid = loadString(TAG_SP_USER_NIM_ACCID);
            this.nimToken = loadString(TAG_SP_USER_NIM_TOKEN);
            this.mobile = loadString(TAG_SP_USER_MOBILE);
        }
    }

    /**
     * Null while logged out; otherwise built from getNimAccid() and getNimToken(), which are empty
     * strings if never saved.
     */
    public LoginInfo getLoginInfo() {
        return isLogin() ? new LoginInfo(getNimAccid(), getNimToken()) : null;
    }

    public void updateFromUser(Student user){
        this.setId(user.getId());
        this.setAvatar(user.getAvatar());
        this.setNickname(user.getNickname());
        this.setBalance(user.getBalance());
        this.setNimAccid(user.getNimAccid());
        this.setNimToken(user.getNimToken());
        this.setMobile(user.getMobile());

        // The token is replaced only when the incoming one is non-empty, so a profile update
        // without a token keeps the current session token.
        if(user.getToken() != null && !user.getToken().isEmpty())
            this.setToken(user.getToken());
        // Set last: setLogin(true) calls update(), which rereads every field from storage, here
        // the values just committed above.
        this.setLogin(true);
    }

    public void clearUser(){
        setId(0);
        setAvatar("");
        setNickname("");
        setBalance(0);
        setNimAccid("");
        setMobile("");
        setNimToken("");
        setToken("");
        setLogin(false);
    }

    public void setLogin(boolean login){
        this.login = login;
        save(TAG_SP_USER_LOGIN, this.login);
        // Only a true flag reloads; with false the in-memory fields keep whatever they held, so
        // clearUser blanks them before this call.
        if(this.login) update();
    }

    public boolean isLogin(){
        return this.login;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
        save(TAG_SP_USER_TOKEN, this.token);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        save(TAG_SP_USER_ID, id);
    }

    @Override
    public void setNickname(String nickname) {
        super.setNickname(nickname);
        save(TAG_SP_USER_NAME, nickname);
    }

    @Override
    public void setAvatar(String avatar) {
        super.setAvatar(avatar);
        save(TAG_SP_USER_AVATAR, avatar);
    }

    @Override
    public void setBalance(int balance) {
        super.setBalance(balance);
        save(TAG_SP_USER_BALANCE, balance);
    }

    @Override
    public void setNimAccid(String nimAccid) {
        super.setNimAccid(nimAccid);
        save(TAG_SP_USER_NIM_ACCID, nimAccid);
    }

    @Override
    public void setNimToken(String nimToken) {
        super.setNimToken(nimToken);
        save(TAG_SP_USER_NIM_TOKEN, nimToken);
    }

    @Override
    public void setMobile(String mobile) {
        super.setMobile(mobile);
        save(TAG_SP_USER_MOBILE, mobile);
    }

    private void save(String key, String value) {
        // commit() writes to disk on the calling thread before returning; its boolean success
        // result is not checked.
        sharedPreferences.edit().putString(key, value).commit();
    }

    private void save(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    private void save(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    private void save(String key, long value) {
        sharedPreferences.edit().putLong(key, value).commit();
    }

    private void save(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    /**
     * Defaults when a key is missing: an empty string here, and false, 0 and 0.0 in the
     * one-argument loaders below.
     */
    private String loadString(String key) {
        return sharedPreferences.getString(key, "");
    }

    private String loadString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    private boolean loadBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    private boolean loadBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    private int loadInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    private int loadInt(String key, int defVal) {
        return sharedPreferences.getInt(key, defVal);
    }

    private long loadLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    private long loadLong(String key, long defVal) {
        return sharedPreferences.getLong(key, defVal);
    }

    private float loadFloat(String key) {
        return sharedPreferences.getFloat(key, 0.f);
    }

    private float loadFloat(String key, float defVal) {
        return sharedPreferences.getFloat(key, defVal);
    }

    /**
     * Stored as a HashSet, so duplicates collapse and order is lost: {"3","1","3"} reads back as
     * two entries in no fixed order.
     */
    private void save(String key, String[] ids) {
        Set<String> sets = new HashSet<>();
        sets.addAll(Arrays.asList(ids));
        sharedPreferences.edit().putStringSet(key, sets).commit();
    }
}
