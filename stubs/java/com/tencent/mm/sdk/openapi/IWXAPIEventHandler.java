/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi, old package), which no package
 * registry serves and whose service this build cannot reach. Receives what WeChat sends back.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
