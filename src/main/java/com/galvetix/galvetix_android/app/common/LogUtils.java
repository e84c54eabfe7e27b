/*
 * Three static wrappers that pass tag and message unchanged to Log.v, Log.i and Log.e, with no
 * level check or formatting of their own.
 */
package com.galvetix.galvetix_android.app.common;

import android.util.Log;

/**
 * Log helpers by level, each writing straight to android.util.Log under the given tag.
 */
public class LogUtils {

    public static void LOGV(String tag, String message) {
        Log.v(tag, message);
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }
}
