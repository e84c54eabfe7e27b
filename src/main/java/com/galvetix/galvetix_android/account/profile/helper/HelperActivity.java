/*
 * Shows a list of help topic titles; tapping a title opens HelperDetailActivity with that topic's
 * text. The two arrays pair up by index: titleData[i] is shown in row i and resData[i] is the body
 * it opens.
 */
package com.galvetix.galvetix_android.account.profile.helper;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galvetix.galvetix_android.R;

public class HelperActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    private HelperAdapter adapter;

    @StringRes
    private int[] titleData = new int[]{ R.string.booking_rule_title };

    /**
     * Must be at least as long as titleData, because the adapter counts rows by titleData and
     * reads this array at the same position.
     */
    @StringRes
    private int[] resData = new int[]{ R.string.booking_rule_detail };

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);
        recyclerView = find(R.id.helper_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HelperAdapter(this, titleData, resData);
        recyclerView.setAdapter(adapter);

        initToolbar(R.string.use_help);
    }

    /**
     * The up arrow closes this screen, returning to the one before it.
     */
    private void initToolbar( @StringRes int resId ) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        toolbar.setTitle(resId);
        toolbar.setNavigationIcon(R.drawable.ic_up_white);
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                HelperActivity.this.finish();
            }
        });
    }

    /**
     * The cast is unchecked: the type of the receiving variable decides T, and a wrong type fails
     * with ClassCastException when assigned.
     */
    private <T> T find( @IdRes int id ) {
        return (T) findViewById(id);
    }

}
