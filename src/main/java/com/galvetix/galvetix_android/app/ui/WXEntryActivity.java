/*
 * Inherits the SDK's callback handling unchanged and only restates the IWXAPIEventHandler
 * interface.
 */
package com.galvetix.galvetix_android.app.ui;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

}
