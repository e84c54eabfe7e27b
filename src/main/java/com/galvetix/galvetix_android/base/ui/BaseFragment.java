/*
 * Forwards getApplicationContext, getIntent and finish to the host activity, so code written
 * against an activity's methods also works with a fragment.
 */
package com.galvetix.galvetix_android.base.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: gives them the application context and closing of their screen,
 * as their presenters ask of a view.
 */
public class BaseFragment extends Fragment {

    public Context getApplicationContext() {
        // getActivity is null while the fragment is detached, so these calls only work between
        // attach and detach.
        return getActivity().getApplicationContext();
    }

    public Intent getIntent() {
        return getActivity().getIntent();
    }

    public void finish() {
        getActivity().finish();
    }
}
