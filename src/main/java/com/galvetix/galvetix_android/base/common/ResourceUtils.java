/*
 * Resolves string, dimension and color resource IDs through the MyApplication instance so callers
 * need no Context; getDimens returns the size in pixels truncated to an int.
 */
package com.galvetix.galvetix_android.base.common;

import com.galvetix.galvetix_android.app.MyApplication;

public class ResourceUtils {
    public static String getString(int resId) {
        return MyApplication.get().getString(resId);
    }

    public static int getDimens(int resId) {
        return MyApplication.get().getResources().getDimensionPixelOffset(resId);
    }

    public static int getColor(int resId) {
        return MyApplication.get().getResources().getColor(resId);
    }
}
