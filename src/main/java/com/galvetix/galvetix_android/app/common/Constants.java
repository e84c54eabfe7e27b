/*
 * Global constants: storage path, client version text, service addresses, gender values, and
 * status and result codes. A few fields are non-final statics that other code can change at run
 * time.
 */
package com.galvetix.galvetix_android.app.common;

import android.os.Build;
import android.os.Environment;

/**
 *
 * 全局常量类
 *
 */
public class Constants {

    /**
     * Computed once when the class loads: the external storage root plus this class's package name
     * as a folder.
     */
    public static final String BASE_FILE_PATH = Environment.getExternalStorageDirectory() + "/"
            + Constants.class.getPackage().getName();
    /**
     * Not final and given no value here, so it stays null until some code assigns it.
     */
    public static String version;
    public static int VERIFY_CODE_WAITING_TIME = 60;
    public static int SDK_VERSION = Build.VERSION.SDK_INT;

    /**
     * Built when the class loads; on API level 23, for example, it reads "Android/23
     * Student/1.2.2".
     */
    public static final String CLIENT_VERSION = "Android/" + Build.VERSION.SDK_INT + " Student/" + "1.2.2";
    public static final int WAITING_SERVER_RESPONSE_TIMEOUT = 15;

    //国家旗帜图片的base路径
    public static final String COUNTRY_FLAG_BASE_URL = "http://static1.site.example/img/flags/%s.png";

    public static final String BASE_URL = "https://app.example:8080";

    public final static String BASE_WEBVIEW_URL = "http://site.example/site/mobile/";

    public final static String OFFICIAL_WEB = "https://mobile.app.example/";
    public final static String SMS_TYPE = "1";
    public final static String USER_RULE = "https://mobile.app.example/terms.html";
    public final static String BECOME_COACH = "https://mobile.app.example/be_teacher.html";
    /**
     * Ends with the query key, so the caller appends the value directly.
     */
    public static final String GETLUCK_URL = BASE_WEBVIEW_URL + "getluck.html?i=";
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    public static final int STATUS_OK = 0;
    public static final String SERVER_TEL = "13800000000";

    public static int RESULT_CODE_OK = 201;
    public static int RESULT_CODE_FAILED = 202;

    public static final int STATUS_INVALID_TOKEN = 1000;
    public static final int STATUS_INVALID_VERIFY_SMS = 1001;
    public static final int STATUS_INSUFFICIENCY_BALANCE = 1021;
    public static final int STATUS_TUTOR_BUSY = 1022;
    public static final int STATUS_OFF_LINE = 6001;
    public static final int STATUS_WRONG_ACCOUNT_OR_PWD = 1005;
    public static final int STATUS_UNCOMPLETE_INFO = 1009;

    public static final String SAVE_INSTANCE_STATUS = "save_instance_status";
}
