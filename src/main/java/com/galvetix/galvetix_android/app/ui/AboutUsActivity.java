/*
 * Shows a single version line. The binding set in setContentDataView is used in onCreated, where
 * about_us_version is formatted with the app name and AppTool.getVersionCode().
 */
package com.galvetix.galvetix_android.app.ui;

import android.databinding.DataBindingUtil;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.AppTool;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityAboutUsBinding;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends SecondActivity {

    private ActivityAboutUsBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected void onCreated() {
        // Both values are filled into one string resource, so their order and the wording around
        // them come from about_us_version.
        mBinding.aboutUsVersionTv.setText(getString(R.string.about_us_version, getString(R.string.app_name), AppTool.getVersionCode()));
    }
}
