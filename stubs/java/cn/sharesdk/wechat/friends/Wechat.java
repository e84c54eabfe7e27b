/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a third-party sign-in and share service this build
 * cannot reach and no package registry serves. The Wechat platform; see Platform and ShareSDK.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
