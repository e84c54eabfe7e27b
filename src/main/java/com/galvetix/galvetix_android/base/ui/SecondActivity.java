/*
 * Adds up navigation to BaseActivity screens: initView reads the optional title extra and puts an
 * up arrow on the toolbar whose click finishes the activity. A subclass that overrides initView
 * must call super.initView to keep this behaviour.
 */
package com.galvetix.galvetix_android.base.ui;

import android.os.Bundle;
import android.view.View;

import com.galvetix.galvetix_android.R;

/**
 * A screen under another one: its toolbar has an up arrow that closes it, and its title comes from
 * the string resource id in the "toolbarTitle" extra when the caller gives one.
 */
public abstract class SecondActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a toolbar there is nothing to set up, and the title extra is ignored as well.
        if (mActionBarToolbar == null) {
            return;
        }
        int titleId = getIntent().getIntExtra("toolbarTitle", 0);
        // 0 is the default when the extra is absent and is never a valid resource id, so in that
        // case the layout's own title stays.
        if (titleId != 0) {
            setTitle(titleId);
        }
        mActionBarToolbar.setNavigationIcon(R.drawable.ic_up_white);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
