/*
 * View contract for the phone-binding screens; it adds nothing to the loading view.
 */
package com.galvetix.galvetix_android.account.profile.bind;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface BindView extends LoadingView {
}
