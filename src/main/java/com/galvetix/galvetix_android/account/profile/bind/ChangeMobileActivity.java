/*
 * A screen where the user enters a new phone number, requests an SMS code and submits both to
 * change the bound number. It implements both BindView and LoginView so it can drive two
 * presenters. The login presenter sends the SMS and supplies the country-code list, and the bind
 * presenter sends the change request. setContentDataView sets the layout, builds the presenters,
 * looks up the views and then wires the listeners, which use those views and presenters. The
 * country code is always read from the country button's text with its first character removed.
 */
package com.galvetix.galvetix_android.account.profile.bind;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenter;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenterImpl;
import com.galvetix.galvetix_android.account.login.ui.view.LoginView;
import com.galvetix.galvetix_android.account.login.ui.widget.VerifyCodeButton;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ChangeMobileActivity extends SecondActivity  implements BindView,LoginView{
    private View userBind;
    private Button atyLoginButton;
    private VerifyCodeButton atyLoginCodeButton;
    private EditText atyLoginPhoneEdittext, atyLoginCodeEdittext;
    /**
     * The initial value keeps its plus sign but is never sent, because submit overwrites it from
     * the button text first.
     */
    private String phoneCountryCode = "+86";
    private Button countryCodeBt;
    private BindPresenter mBindPresenter;
    private LoginPresenter mLoginPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void setContentDataView(int layoutId) {
        setContentView(layoutId);
        mBindPresenter=new BindPresenterImpl(this);
        mLoginPresenter = new LoginPresenterImpl(this);
        initViewID();
        setClickListener();
    }

    private void initViewID() {
        atyLoginCodeButton = (VerifyCodeButton) findViewById(R.id.aty_login_code_button);
        atyLoginPhoneEdittext = (EditText) findViewById(R.id.aty_login_phone_edittext);
        countryCodeBt = (Button) findViewById(R.id.country_code_bt);
        atyLoginButton = (Button) findViewById(R.id.aty_login_button);
        atyLoginCodeEdittext = (EditText) findViewById(R.id.aty_login_code_edittext);
        userBind=findViewById(R.id.user_bind);
    }

    /**
     * Drops the first character, so "+44" becomes "44". The button text must be non-empty, and the
     * code expects it to start with the plus sign.
     */
    private String getCountryCode() {
        return countryCodeBt.getText().toString().substring(1);
    }

    private void setClickListener() {
        // The phone is validated by length only: it must be non-empty and exactly 11 characters,
        // whatever country is chosen, with no digit check. A 10-character entry is rejected.
        atyLoginCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = atyLoginPhoneEdittext.getText().toString();
                if (phone.isEmpty()) {
                    showSnackbarMessage(getString(R.string.please_input_phone_num));
                }
                else if (phone.length() != 11) {
                    showSnackbarMessage(getString(R.string.please_input_correct_phone_num));
                }
                else {
                    String countryCode = getCountryCode();
                    mLoginPresenter.registerSms(countryCode, atyLoginPhoneEdittext.getText().toString(), Constants.SMS_TYPE);
                    // The countdown starts as soon as the request is issued, without waiting for
                    // the server's reply.
                    atyLoginCodeButton.startCountingTime();
                }
            }
        });

        countryCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCountryCodeDialog();
            }
        });

        // Checks run in order: empty phone, empty code, then phone length. Only the first failing
        // check is reported.
        atyLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = atyLoginPhoneEdittext.getText().toString();
                String captcha = atyLoginCodeEdittext.getText().toString();
                if (phone.isEmpty()) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_phone_num));
                }
                else if (captcha.isEmpty()) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_captcha));
                }
                else if (phone.length() != 11) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_correct_phone_num));
                }
                else {
                    phoneCountryCode = getCountryCode();
                    // Uses the bind presenter's changePhone, which reports success with a message
                    // and leaves this screen open.
                    mBindPresenter.changePhone(phone,phoneCountryCode,captcha);
                }
            }
        });
    }
    /**
     * Builds a dialog that lists country names and dial codes from the login presenter's data.
     * Each row is a map with the keys "name" and "dial_code".
     */
    private void initCountryCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeMobileActivity.this);
        final AlertDialog alertDialog = builder.create();
        View view = View.inflate(getContext(), R.layout.item_select_country_code, null);
        ListView countryCodeLv = (ListView) view.findViewById(R.id.select_country_code_list);
        List<HashMap<String, Object>> data = mLoginPresenter.getCountryCodeData();
        final SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), data, R.layout.item_country_code_list,
                new String[] {"name", "dial_code"},
                new int[] {R.id.country_name_tv, R.id.country_code_tv});
        countryCodeLv.setAdapter(simpleAdapter);
        countryCodeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the adapter rather than the original list, so the position
                // stays correct after a search has filtered the rows.
                HashMap<String, Object> map = (HashMap<String, Object>) simpleAdapter.getItem(position);
                String code = map.get("dial_code").toString();
                // Keeps the code without its first character, so "+81" becomes "81", while the
                // button shows the full "+81".
                phoneCountryCode = code.subSequence(1, code.length()).toString();
                countryCodeBt.setText(code);
                alertDialog.dismiss();
            }
        });

        EditText searchEt = (EditText) view.findViewById(R.id.select_country_code_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 纯数字输入时按区号过滤
                boolean isNumber = Pattern.matches("\\d+", s);
                // Typing "44" filters with "+44", which matches dial codes starting with it. Text
                // with any non-digit is passed unchanged and matches the beginning of names.
                if (isNumber) {
                    s = "+" + s;
                }
                simpleAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEt.requestFocus();
        // The content view is attached before show so the dialog is displayed with the list and
        // search field.
        alertDialog.setView(view);
        alertDialog.show();
    }
    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(getContext(),message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setInputEnable(boolean isEnable) {

    }

}
