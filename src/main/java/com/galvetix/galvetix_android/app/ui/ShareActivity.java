/*
 * Opens the ShareSDK one-key share panel when the share button is tapped. The panel is filled with
 * a title, a text and an invitation link, which is Constants.GETLUCK_URL followed by the
 * invitation code. mBinding comes from data binding and must exist before initView reads it;
 * BaseActivity.onCreate calls setContentDataView first, which keeps that order. The toolbar's up
 * arrow and title come from SecondActivity.initView, which this initView calls before adding its
 * own listener.
 */
package com.galvetix.galvetix_android.app.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityShareBinding;

import java.util.HashMap;

/**
 * The invite screen: shares the invitation page of the student's code, given in the
 * "invitationCode" extra.
 */
public class ShareActivity extends SecondActivity {

    private static final String TAG = "ShareActivity";
    /**
     * Set in setContentDataView and null before BaseActivity.onCreate reaches that call.
     */
    private ActivityShareBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps SecondActivity's up arrow and title set-up before adding this screen's listener.
        super.initView(savedInstanceState);
        mBinding.shareBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(v);
            }
        });
    }

    private void share(View view) {
        // The code is appended as it is; if the extra is missing, code is null and string
        // concatenation writes the text null into the link.
        String code = getIntent().getStringExtra("invitationCode");
        String url = Constants.GETLUCK_URL + code;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Only errors are acted on, and only by logging the action code and the throwable;
        // completion and cancel leave the screen as it is.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Log.e(TAG, "onError: + action = " + action, t);
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        oks.setTitle(getString(R.string.invite_share_title));
        // The text resource takes three format arguments in this order: the app name, the
        // invitation code and the link.
        oks.setText(getString(R.string.invite_share_text, getString(R.string.app_name), code, url));
        // The same link fills the link, title link and site link fields, so each of the panel's
        // link fields carries one address.
        oks.setUrl(url);
        oks.setTitleUrl(url);
        oks.setSiteUrl(url);
        oks.show(view.getContext());
    }
}
