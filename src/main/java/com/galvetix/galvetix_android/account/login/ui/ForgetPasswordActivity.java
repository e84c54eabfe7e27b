/*
 * Lets a user reset a password by phone. The code button checks the phone number and asks the
 * presenter to send an SMS code. The confirm button then checks that phone, code and new password
 * are filled in and passes them to the presenter's forgetPwd. The country code shown on
 * countryCodeBt is the shared state: the country dialog writes it, and getCountryCode reads it
 * back as digits for both requests. The presenter is built in onCreated before setClickListener
 * because the listeners call it, and the code button's countdown follows the activity's pause and
 * resume.
 */
package com.galvetix.galvetix_android.account.login.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenter;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenterImpl;
import com.galvetix.galvetix_android.account.login.ui.view.LoginView;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.Tools;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.common.StringUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityForgetPwdLayoutBinding;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends SecondActivity implements LoginView {

    private ActivityForgetPwdLayoutBinding mBinding;
    private LoginPresenter mLoginPresenter;
    /**
     * Starts as "+86", but the code sent in every request is read again from the button text, so
     * this initial value is never sent as it stands.
     */
    private String phoneCountryCode = "+86";

    @Override
    protected void onCreated() {
        // The presenter gets this activity as its LoginView, so it can reach setInputEnable and
        // showSnackbarMessage below.
        mLoginPresenter = new LoginPresenterImpl(this);
        setClickListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBinding.atyLoginCodeButton.setTag(RegisterActivity.class.getSimpleName());
    }

    @Override
    public void setContentDataView(int layoutResId) {
        mBinding = DataBindingUtil.setContentView(this, layoutResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_layout;
    }

    @Override
    public void setInputEnable(boolean enable) {
        // Switches the confirm button, country button and all three text fields together; the code
        // button is left out, so its countdown state is untouched.
        mBinding.confirmButton.setEnabled(enable);
        mBinding.countryCodeBt.setEnabled(enable);
        mBinding.atyLoginCodeEdittext.setEnabled(enable);
        mBinding.atyLoginPwdEdittext.setEnabled(enable);
        mBinding.atyLoginPhoneEdittext.setEnabled(enable);
    }

    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with pauseCountingTime in onPause, so the countdown halts while the screen is
        // paused and picks up again on return.
        mBinding.atyLoginCodeButton.resumeCountingTime();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBinding.atyLoginCodeButton.pauseCountingTime();
    }

    private void setClickListener() {
        mBinding.atyLoginCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mBinding.atyLoginPhoneEdittext.getText().toString();
                // An empty number is reported first, then the number is checked against the
                // selected country code; nothing is sent unless both checks pass.
                if (phoneNum.isEmpty()) {
                    showSnackbarMessage(getString(R.string.please_input_phone_num));
                    return;
                }

                if (!Tools.isPhoneNumValid(phoneNum, getCountryCode())) {
                    showSnackbarMessage(getString(R.string.invalid_phone_number));
                    return;
                }
                // This local shadows the field, and the code is read from the button text, so
                // "+86" on the button is sent as "86".
                String phoneCountryCode = getCountryCode();
                mLoginPresenter.registerSms(phoneCountryCode, mBinding.atyLoginPhoneEdittext.getText().toString(), Constants.SMS_TYPE);
                // The countdown starts as soon as the request is handed to the presenter, without
                // waiting for any reply.
                mBinding.atyLoginCodeButton.startCountingTime();
            }
        });
        mBinding.countryCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCountryCodeDialog();
            }
        });
        mBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mBinding.atyLoginPhoneEdittext.getText().toString();
                String captcha = mBinding.atyLoginCodeEdittext.getText().toString();
                String password = mBinding.atyLoginPwdEdittext.getText().toString();
                // Reread from the button text so that a country picked in the dialog, which is
                // written there, is the one sent.
                phoneCountryCode = getCountryCode();
                // The checks run in the order phone, code, password, and only the first empty
                // field is reported; forgetPwd is called only when all three are filled.
                if (StringUtils.isEmpty(phone)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_phone_num));
                } else if (StringUtils.isEmpty(captcha)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_captcha));
                } else if (StringUtils.isEmpty(password)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_pwd));
                } else {
                    // The arguments go in a different order from the reads: phone, password,
                    // country code, then captcha.
                    mLoginPresenter.forgetPwd(phone, password, phoneCountryCode, captcha);
                }
            }
        });
        mBinding.showPwdBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is flipped first; the selected state means the password is shown
                // as plain text, and unselected means it is masked.
                mBinding.showPwdBt.setSelected(!mBinding.showPwdBt.isSelected());
                if (mBinding.showPwdBt.isSelected()) {
                    mBinding.atyLoginPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mBinding.atyLoginPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation switch, so
                // typing carries on at the end.
                mBinding.atyLoginPwdEdittext.setSelection(mBinding.atyLoginPwdEdittext.getText().toString().length());
                mBinding.atyLoginPwdEdittext.postInvalidate();
            }
        });
    }

    private void initCountryCodeDialog() {
        // A new dialog and adapter are built on each press of the country button; the adapter maps
        // each row's "name" and "dial_code" values to the two row text views.
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View view = View.inflate(getContext(), R.layout.item_select_country_code, null);
        ListView lv = (ListView) view.findViewById(R.id.select_country_code_list);
        List<HashMap<String, Object>> data = mLoginPresenter.getCountryCodeData();
        final SimpleAdapter adapter = new SimpleAdapter(getContext(),
                                                  data,
                                                  R.layout.item_country_code_list,
                                                  new String[]{"name", "dial_code"},
                                                  new int[]{R.id.country_name_tv, R.id.country_code_tv});
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // getItem reads from the adapter, so after filtering the position refers to the
                // filtered row. The button shows the full dial code, such as "+86", while the
                // field keeps it without its first character, "86".
                String phoneCountryCodeWithPlus = ((HashMap) adapter.getItem(position)).get("dial_code").toString();
                phoneCountryCode = phoneCountryCodeWithPlus.subSequence(1, phoneCountryCodeWithPlus.length()).toString();
                mBinding.countryCodeBt.setText(phoneCountryCodeWithPlus);
                dialog.dismiss();
            }
        });
        EditText editText = (EditText) view.findViewById(R.id.select_country_code_et);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                CharSequence charSequenceFilter = charSequence;

                // Input made only of digits gets a "+" in front, so typing "44" filters on "+44"
                // to line up with dial codes written with a plus. Any other text, including empty,
                // passes unchanged, and an empty filter brings back the whole list.
                if (Pattern.matches("\\d+", charSequence)) {
                    charSequenceFilter =  "+" + charSequence;
                }
                adapter.getFilter().filter(charSequenceFilter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The search field takes focus before the dialog is shown, so the user can type a filter
        // straight away.
        editText.requestFocus();
        dialog.setView(view);
        dialog.show();
    }

    private String getCountryCode() {
        String origin = mBinding.countryCodeBt.getText().toString();
        // Removes every "+", "-" and space, so "+1-268" gives "1268" and "+86" gives "86".
        return origin.replaceAll("\\+", "").replaceAll("\\-", "").replaceAll(" ", "");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
