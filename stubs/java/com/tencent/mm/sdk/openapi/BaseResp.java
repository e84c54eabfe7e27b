/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi, old package), which no package
 * registry serves and whose service this build cannot reach. WeChat's answer to a request of
 * the app.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Empty here, while WeChat's BaseResp carries errCode and errStr.
 */
public abstract class BaseResp {
}
