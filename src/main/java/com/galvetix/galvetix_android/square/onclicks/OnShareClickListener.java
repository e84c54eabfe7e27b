/*
 * Turns a clicked gallery item into a one-key share dialog. It reads the image URL, tweet text and
 * tutor name from the item and builds the share link from the tweet id. The dialog opens only when
 * an image URL is present; otherwise a toast appears. A content callback adds the link to the text
 * for Sina Weibo alone, reading it from a field, so it sees the link from the latest click.
 */
package com.galvetix.galvetix_android.square.onclicks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.galvetix.galvetix_android.base.widget.recyclerview.OnItemClickListener;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.util.HashMap;

public class OnShareClickListener implements OnItemClickListener {
    public final static String BASE_TWEET_SHARE_URL = "https://share-host.example:8080/share.html?tweet_id=";
    /**
     * A field rather than a local so the anonymous customize callback can read it; it is set only
     * for a non-null item, so a null item keeps the previous click's link, or null.
     */
    private String shareUrl = null;

    @Override
    public void onItemClick(View view, Object item, int pos) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        String shareTitle = null;
        String shareText = null;
        String imageUrl = null;
        //文字格式: 快来围观(达人名)在Umefit的健身动态
        if (item != null) {
            // Any item that is not a GalleryListItem throws ClassCastException here.
            GalleryListItem galleryListItem = (GalleryListItem) item;
            //图片地址
            imageUrl = galleryListItem.getGallery().getUrl();
            //文字内容
            shareText = galleryListItem.getTweet().getTweet_text();
            //标题
            shareTitle = "快来围观"+galleryListItem.getTutor().getName()+"在Umefit的健身动态";
            // The tweet id is appended as-is, e.g. id 42 gives the base URL followed by "42".
            shareUrl = BASE_TWEET_SHARE_URL + galleryListItem.getTweet().getTweet_id();
        }

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Log.e("OnShareClickListener", "onError: + action = " + action, t);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // 新浪微博在正文后附上分享链接
                if (platform.getName().equals(SinaWeibo.NAME)) {
                    // Appends a space and the link to the text set below, only when the target
                    // platform is Sina Weibo.
                    shareParams.setText(shareParams.getText() + " " + shareUrl);
                }
            }
        });

        // Only the image URL decides whether sharing happens; a null item leaves it null and takes
        // the toast path, while missing text just falls back to the default sentence.
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
            if (!TextUtils.isEmpty(shareText)) {
                oks.setText(shareText);
            } else {
                oks.setText("今天份的健身练习，我在Umefit已完成，快跟我一起来运动吧");
            }
            oks.setTitle(shareTitle);
            oks.setUrl(shareUrl);
            oks.setTitleUrl(shareUrl);
            oks.setSiteUrl(shareUrl);
            // The dialog needs a Context, taken from the clicked view.
            oks.show(view.getContext());
        } else {
            Toast.makeText(view.getContext()," 分享失败啦",Toast.LENGTH_SHORT).show();
            Log.e("OnShareClickListener", "share onclick: share url is empty" );
        }


    }


}
