/*
 * Sets up the app when its process starts. onProcessCreate hands NIM the saved login info, and
 * onMainProcessCreate initialises UI and records foreground and background changes in AppRuntime.
 * get returns the shared instance kept by BaseApplication, cast to this class.
 */
package com.galvetix.galvetix_android.app;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMClient;

import com.galvetix.galvetix_android.base.AppRuntime;
import com.galvetix.galvetix_android.base.BaseApplication;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.UI;

/**
 * The app's Application: sets up NIM, the screen metrics that the image helpers read, and the
 * record of when the app went to the background.
 */
public class MyApplication extends BaseApplication {

    public static MyApplication get() {
        return (MyApplication) instance;
    }

    @Override
    public void onProcessCreate() {
        // NIM logs the last session's account in again by itself.
        NIMClient.init(this, DUser.with(this).getLoginInfo(), null);
    }

    @Override
    public void onMainProcessCreate() {
        // BitmapUtils reads the screen width from UI, so UI comes first.
        UI.init(this);
        registerApplicationLifecycleCallbacks(new SimpleApplicationLifecycleCallback() {
            @Override
            public void onApplicationBroughtToForeground(Activity activity, long dormancyDuration) {
                // 0 means the app is in the foreground; any other value is the wall-clock time in
                // milliseconds when it last went to the background.
                AppRuntime.getInstance().setBackgroundTimestamp(0);
            }

            @Override
            public void onApplicationBroughtToBackground(Activity activity) {
                AppRuntime.getInstance().setBackgroundTimestamp(System.currentTimeMillis());
            }
        });
    }
}
