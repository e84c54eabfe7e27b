/*
 * Lets the user edit a comment received in the "comment" intent extra and hands the edited text
 * back to the caller. setContentDataView stores the data-binding object that initView later reads,
 * so it must run before initView. Choosing the save menu item packs the text into a result intent
 * and closes the screen.
 */
package com.galvetix.galvetix_android.lesson;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityWriteCommentBinding;

public class WriteCommentActivity extends SecondActivity {

    private ActivityWriteCommentBinding mBinding;

    @Override
    protected void onCreated() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing extra yields null, which the text field shows as empty.
        mBinding.commentEdittext.setText(getIntent().getStringExtra("comment"));
    }

    @Override
    public void setContentDataView(int layoutID) {
        mBinding = DataBindingUtil.setContentView(this, layoutID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    @Override
    public void showSnackbarMessage(String message) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_comment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("comment", mBinding.commentEdittext.getText().toString());
                // The result reuses the "comment" key read on start, so the caller reads the new
                // text the same way it passed in the old one.
                setResult(Constants.RESULT_CODE_OK, returnIntent);
                finish();
                break;
        }
        // Every item, save or not, is reported as handled.
        return true;
    }
}
