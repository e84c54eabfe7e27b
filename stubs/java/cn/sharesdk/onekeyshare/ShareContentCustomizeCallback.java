/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a share service this build
 * cannot reach and no package registry serves. Written from this app's callers: lets the app
 * change what goes to one platform just before it is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
