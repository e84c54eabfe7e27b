/*
 * Most of these methods match ones that Android's Activity or Fragment already has, so a screen
 * implements the interface with little code of its own; BaseActivity adds getContext, and
 * BaseFragment adds getApplicationContext and finish.
 */
package com.galvetix.galvetix_android.base.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

/**
 * What every screen offers its presenters: its context and resources, and starting or closing
 * screens.
 */
public interface BaseView {
    Context getContext();

    Context getApplicationContext();

    Resources getResources();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void finish();
}
