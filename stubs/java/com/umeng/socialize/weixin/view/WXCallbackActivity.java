/*
 * Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize.weixin.view), which no
 * package registry serves; the WeChat service it answers cannot be reached from this build.
 * Plain stand-in: nothing ever calls back, so the screen handles nothing and closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Does nothing here, while Umeng's screen passes WeChat's answer on to its share or login
     * handler.
     */
    @Override
    public void onResp(BaseResp resp) {
    }
}
