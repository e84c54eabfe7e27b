/*
 * Shows one help topic: the title and body string resource IDs arrive as intent extras, keyed by
 * the constants that HelperAdapter also uses.
 */
package com.galvetix.galvetix_android.account.profile.helper;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;

public class HelperDetailActivity extends AppCompatActivity {

    public static final String TITLE = "title";
    public static final String RESID = "resId";
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper_detail);
        Intent intent = getIntent();
        // 0 is the default because no valid resource ID is 0; a missing extra leaves the matching
        // view untouched, and without a title the up arrow and its close action are not set
        // either.
        int titleId = intent.getIntExtra(TITLE, 0);
        int resId = intent.getIntExtra(RESID, 0);
        if ( titleId != 0 ) {
            initToolbar(titleId);
        }
        if ( resId != 0 ) {
            initText(resId);
        }
    }

    private void initToolbar( @StringRes int resId ) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(resId);
        toolbar.setNavigationIcon(R.drawable.ic_up_white);
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                HelperDetailActivity.this.finish();
            }
        });
    }

    /**
     * The resource ID is passed straight to setText, so it must name a string resource.
     */
    private void initText( @StringRes int resId ) {
        TextView textView = (TextView) findViewById(R.id.helper_detail_text);
        textView.setText(resId);
    }
}
