/*
 * Inherits the SDK's share callback handling unchanged and adds no code.
 */
package com.galvetix.galvetix_android.app.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
