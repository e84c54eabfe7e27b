/*
 * Holds a main-thread Handler and a singleton caching the display metrics taken at init().
 * getInstance() throws until init has run, and the metrics stay as read then unless
 * setDisplayMetrics replaces them.
 */
package com.galvetix.galvetix_android.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class UI {

    /**
     * Posts to the main looper from any thread; Exit uses it for its delayed reset.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static UI mUI;

    private DisplayMetrics displayMetrics;

    private UI(Context context) {
        setDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    public static void init(Context context) {
        mUI = new UI(context);
    }

    public static UI getInstance() {
        if (mUI == null)
            throw new RuntimeException("must be init UI at application created");
        else
            return mUI;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public float getScreenDensity() {
        return displayMetrics.density;
    }

    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /**
     * Returns true only for a touch outside an EditText's rectangle, comparing raw touch
     * coordinates with its window position. Edges count as outside, e.g. left 0 and width 100 with
     * x = 100 returns true. Null or non-EditText views return false.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
