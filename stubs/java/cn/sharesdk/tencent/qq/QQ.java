/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a third-party sign-in and share service this build
 * cannot reach and no package registry serves. The QQ platform; see Platform and ShareSDK.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
