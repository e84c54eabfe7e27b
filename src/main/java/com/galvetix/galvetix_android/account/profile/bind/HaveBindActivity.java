/*
 * Shows the phone number passed in the "phone" extra and offers a button that opens
 * ChangeMobileActivity for a result. This screen closes itself when the returned result code
 * equals FINISH.
 */
package com.galvetix.galvetix_android.account.profile.bind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;

public class HaveBindActivity extends SecondActivity {
    View haveBind;
    Button change;
    String mobile;
    TextView phone;
    /**
     * Serves both as the request code for ChangeMobileActivity and as the result code that closes
     * this screen.
     */
    int FINISH=991;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_have_bind;
    }

    @Override
    public void setContentDataView(int layoutId) {
        setContentView(R.layout.activity_have_bind);
        mobile=getIntent().getStringExtra("phone");
        haveBind= findViewById(R.id.have_bind);
        change= (Button) findViewById(R.id.aty_login_button);
        phone= (TextView) findViewById(R.id.aty_login_phone_edittext);
        phone.setText(mobile);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HaveBindActivity.this,ChangeMobileActivity.class);
                // Puts the string resource id, an int, into the extra rather than the text itself.
                intent.putExtra("toolbarTitle",R.string.change_phone);
                startActivityForResult(intent,FINISH);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, so this screen closes only when the
        // child returns 991.
        if(resultCode== FINISH){
            finish();
        }
    }

    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(getContext(),message);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
