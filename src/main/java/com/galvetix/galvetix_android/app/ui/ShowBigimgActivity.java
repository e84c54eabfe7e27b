/*
 * Full-screen viewer for one picture. onCreated has Glide load the URL from the extra into the
 * bound image view and shows a loading drawable until the picture arrives. initView makes a tap
 * close the screen. finish is overridden, so every way of closing plays the shrink transition,
 * including the back key, which also ends in finish.
 */
package com.galvetix.galvetix_android.app.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.BaseActivity;
import com.galvetix.galvetix_android.databinding.ActivityShowBigimgBinding;

/**
 * Shows the picture of the "avatar_url" extra over the whole screen; a tap closes it.
 */
public class ShowBigimgActivity extends BaseActivity {

    private ActivityShowBigimgBinding mBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_bigimg;
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected void onCreated() {
        String url = getIntent().getStringExtra("avatar_url");
        // mBinding is ready here because BaseActivity.onCreate calls setContentDataView before
        // onCreated.
        Glide.with(this).load(url).placeholder(R.drawable.dw_loading).into(mBinding.bigImg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The picture fills the screen, so a tap anywhere lands on it.
        mBinding.bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // overridePendingTransition has to come right after finish so that these animations
        // replace the default exit animation.
        super.finish();
        // The reverse of the opening: the screen below grows back and the picture shrinks away.
        overridePendingTransition(R.anim.big_img_in, R.anim.big_img_out);
    }
}
