package com.galvetix.galvetix_android.base.ui.component;

import android.view.View;

/**
 * Holds an onClick(View) that does nothing unless a subclass overrides it.
 */
public class ClickHandler {
    public void onClick(View v) {

    }
}
