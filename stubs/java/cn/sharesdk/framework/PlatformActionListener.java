/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a third-party sign-in and share service this build
 * cannot reach and no package registry serves. Written from this app's callers.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
