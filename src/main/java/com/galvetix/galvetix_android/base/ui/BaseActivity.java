/*
 * Template for screens. Subclasses give a layout id and may override setContentDataView (to bind
 * with data binding), onCreated and initView, which onCreate calls in a fixed order. The class
 * also implements LoadingView with one reused ProgressDialog and a short Snackbar over the content
 * view, and it offers helpers that show or hide the soft keyboard. Presenters reach the screen
 * through these view methods and getContext.
 */
package com.galvetix.galvetix_android.base.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.view.LoadingView;

/**
 * Base of the app's screens. onCreate puts the layout of getLayoutId() in place through
 * setContentDataView, takes the toolbar toolbar_actionbar as the action bar when the layout has
 * one, then calls onCreated and initView.
 */
public abstract class BaseActivity extends AppCompatActivity implements LoadingView {

    /**
     * Null when the layout has no view with the id toolbar_actionbar, so subclasses must check it
     * before use, as SecondActivity does.
     */
    protected Toolbar mActionBarToolbar;

    /**
     * Created on the first showLoading and reused after that, so repeated calls update one dialog
     * instead of stacking new ones.
     */
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected void onCreated() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    public void setContentDataView(int layoutId) {
        setContentView(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, because views can only be found once the content view is
        // set; subclasses that use data binding set the content view in this call too.
        setContentDataView(getLayoutId());
        mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
        }
        // onCreated runs before initView, so data loading starts before listeners are attached;
        // both can already use the toolbar and the bound views.
        onCreated();
        initView(savedInstanceState);
    }

    public Toolbar getmActionBarToolbar() {
        return mActionBarToolbar;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void showSnackbarMessage(String message) {
        // android.R.id.content is the root of the activity's content, so the Snackbar appears at
        // the bottom of any layout.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbarMessage(@StringRes int resId) {
        showSnackbarMessage(getString(resId));
    }

    @Override
    public void showLoading(String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void showContent() {
        // Does nothing when no dialog was created or when it is already hidden, so it can be
        // called after every request whatever the outcome.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not one the user made explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInputMethod() {
        // Hiding needs a window token, taken here from the focused view; with nothing focused the
        // call does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
