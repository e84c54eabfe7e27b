/*
 * Converts dp and sp to whole pixels using the application's display density and scaled density.
 */
package com.galvetix.galvetix_android.base.common;

import com.galvetix.galvetix_android.app.MyApplication;

public class DimenUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dp) {
        final float scale = MyApplication.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 2.625 gives 26.25 + 0.5, truncated
        // to 26.
        return (int) (dp * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = MyApplication.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
