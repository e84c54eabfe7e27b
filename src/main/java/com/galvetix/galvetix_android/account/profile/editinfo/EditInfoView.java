/*
 * Callbacks the edit-info presenter needs from its screen: error display, activity result and the
 * launching intent.
 */
package com.galvetix.galvetix_android.account.profile.editinfo;

import android.content.Intent;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface EditInfoView extends LoadingView {
    void uploadImageViewError();

    void setResult(int resultCode);

    Intent getIntent();
}
