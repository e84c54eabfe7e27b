/*
 * Shows a web page in its own screen: the address arrives as the "url" intent extra and is loaded
 * into a data-bound WebView with JavaScript on. mBinding is set in setContentDataView and read in
 * initWebView, so the layout must be bound before onCreated runs.
 */
package com.galvetix.galvetix_android.app.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityDisplayWebviewBinding;

public class DisplayWebviewActivity extends SecondActivity {

    /**
     * Page names; KEY_GET_LUCK differs from the rest by ending in "?", so any query parameters
     * follow it directly.
     */
    public static final String KEY_HELP = "help.html";
    public static final String KEY_ABOUT = "about.html";
    public static final String KEY_BETUTOR = "betutor.html";
    public static final String KEY_GET_LUCK = "getluck.html?";
    public static final String KEY_AGREEMENT = "agreement.html";


    private ActivityDisplayWebviewBinding mBinding;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_display_webview;
    }

    @Override
    protected void onCreated() {
        final String url = getIntent().getStringExtra("url");
        initWebView(url);

    }

    @Override
    public void setContentDataView(int layoutID) {
        this.mBinding = DataBindingUtil.setContentView(this, layoutID);
    }

    private void initWebView(String url) {
        mBinding.displayWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        mBinding.displayWebview.getSettings().setJavaScriptEnabled(true);
        mBinding.displayWebview.loadUrl(url);
    }

    @Override
    public void showSnackbarMessage(String activityMessage) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
