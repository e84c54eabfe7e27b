/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a share service this build
 * cannot reach and no package registry serves. Plain stand-in: show() opens a list of the
 * platforms; picking one builds the share, lets the customize callback change it, records it
 * (getSharedForTest) instead of sending it, and calls onComplete. Closing the list calls onCancel.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final List<Shared> shared = new ArrayList<>();

    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /** Signs in through a web page rather than the platform's app; nothing signs in here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setText(String text) { params.setText(text); }
    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setSiteUrl(String siteUrl) { params.setSiteUrl(siteUrl); }
    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }

    public void show(Context context) {
        // The list is always Wechat, QQ and SinaWeibo, in that order, while the library's share
        // panel shows the platforms set up in the app's ShareSDK configuration.
        new AlertDialog.Builder(context)
                .setTitle("Share to")
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(ShareSDK.getPlatform(PLATFORMS[which]));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(null, Platform.ACTION_SHARE);
                        }
                    }
                })
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams copy = new Platform.ShareParams();
        copy.setText(params.getText());
        copy.setTitle(params.getTitle());
        copy.setTitleUrl(params.getTitleUrl());
        copy.setUrl(params.getUrl());
        copy.setSiteUrl(params.getSiteUrl());
        copy.setImageUrl(params.getImageUrl());
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, copy);
        }
        synchronized (shared) {
            shared.add(new Shared(platform.getName(), copy));
        }
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** Everything shared so far, oldest first, for a test to read. */
    public static List<Shared> getSharedForTest() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }

    /** One share: the platform it went to and what was sent. */
    public static class Shared {
        public final String platform;
        public final Platform.ShareParams params;

        Shared(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.params = params;
        }
    }
}
