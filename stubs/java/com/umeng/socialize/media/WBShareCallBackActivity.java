/*
 * Stand-in for Umeng share's Weibo callback screen (com.umeng.socialize.media), which no package
 * registry serves; the Weibo service it answers cannot be reached from this build. Plain
 * stand-in: nothing ever calls back, so the screen handles nothing and closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
