/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a third-party sign-in and share service this build
 * cannot reach and no package registry serves. Plain stand-in: showUser answers, on the main
 * thread, with the account that ShareSDK.setSignedInUser gave for this platform (copied into
 * getDb()), or with onError when no account is signed in, as when the platform's app is missing.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the signed-in user; removeCookie is accepted for the caller's sake. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** true signs in through a web page rather than the platform's app; both end alike here. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** account null asks for the signed-in user's own profile, the only use in this app. */
    public void showUser(String account) {
        final PlatformActionListener target = listener;
        // This stub calls the listener on the main thread; ShareSDK calls PlatformActionListener
        // from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The account argument is ignored, so a name given still yields the signed-in
                // user, unlike ShareSDK, which looks up that account.
                Map<String, String> user = ShareSDK.signedInUser(getName());
                if (user == null) {
                    if (target != null) {
                        target.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(
                                "no " + getName() + " account is signed in on this device"));
                    }
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                for (Map.Entry<String, String> entry : user.entrySet()) {
                    db.put(entry.getKey(), entry.getValue());
                    res.put(entry.getKey(), entry.getValue());
                }
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    /** What is shared to a platform. */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String siteUrl;
        private String imageUrl;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getSiteUrl() { return siteUrl; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }
}
