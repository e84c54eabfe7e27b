/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a third-party sign-in and share service this build
 * cannot reach and no package registry serves. Plain stand-in: there is no platform app to sign
 * in through, so the account each platform answers with is given by setSignedInUser, from a test
 * or from the app's start. With none given, sign-in ends in onError.
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, Map<String, String>> signedInUsers = new HashMap<>();

    /** The platform named by SinaWeibo.NAME, Wechat.NAME or QQ.NAME; null for any other name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * Signs the device in to a platform with this user, or signs it out when userId is null.
     * gender is passed on as given ("1" is read as female by the app).
     */
    public static synchronized void setSignedInUser(String platformName, String userId,
                                                    String nickname, String icon, String gender) {
        if (userId == null) {
            signedInUsers.remove(platformName);
            return;
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userID", userId);
        user.put("nickname", nickname);
        user.put("icon", icon);
        user.put("gender", gender);
        signedInUsers.put(platformName, user);
    }

    static synchronized Map<String, String> signedInUser(String platformName) {
        Map<String, String> user = signedInUsers.get(platformName);
        return user == null ? null : new LinkedHashMap<>(user);
    }
}
