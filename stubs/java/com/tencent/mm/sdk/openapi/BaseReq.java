/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi, old package), which no package
 * registry serves and whose service this build cannot reach. A request WeChat sends to the app.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
