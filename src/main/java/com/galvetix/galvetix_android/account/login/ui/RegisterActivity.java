/*
 * Registration screen: the user enters a phone number, a captcha and a password, and submits them
 * through RegisterPresenter's login method, or signs in with one of three third-party platforms.
 * The code button does not send an SMS directly; it first asks the presenter whether the phone is
 * registered, and the countdown starts only when startCountTime is called on this view. The
 * country code dialog and getCountryCode work the same way as on the phone login fragment. The
 * activity subscribes to EventBus from onCreated until onDestroy, and closes itself as soon as a
 * LoginSuccessEvent arrives.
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

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.presenter.RegisterPresenter;
import com.galvetix.galvetix_android.account.login.presenter.RegisterPresenterImpl;
import com.galvetix.galvetix_android.account.login.ui.event.LoginSuccessEvent;
import com.galvetix.galvetix_android.account.login.ui.view.RegisterView;
import com.galvetix.galvetix_android.app.common.AppTool;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.common.StringUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityRegisterBinding;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class RegisterActivity extends SecondActivity implements RegisterView {

    private ActivityRegisterBinding mBinding;

    private RegisterPresenter mLoginPresenter;

    /**
     * The login click overwrites this with getCountryCode() before use, so the country button text
     * is what reaches the presenter.
     */
    private String phoneCountryCode = "+86";

    @Override
    protected void onCreated() {
        mLoginPresenter = new RegisterPresenterImpl(RegisterActivity.this);
        // The registration made here is undone in onDestroy; without that pair, the bus would keep
        // a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        setClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This reads mBinding, so it has to run after setContentDataView has assigned it.
        mBinding.atyLoginCodeButton.setTag(RegisterActivity.class.getSimpleName());
    }

    @Override
    public void setContentDataView(int layoutId) {
        // mBinding is assigned only here; initView, onCreated and every listener depend on it.
        mBinding = DataBindingUtil.setContentView(RegisterActivity.this, layoutId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void setInputEnable(boolean enable) {
        // Covers five controls; the code button and the show-password toggle stay as they are.
        mBinding.atyLoginButton.setEnabled(enable);
        mBinding.countryCodeBt.setEnabled(enable);
        mBinding.atyLoginCodeEdittext.setEnabled(enable);
        mBinding.atyLoginPwdEdittext.setEnabled(enable);
        mBinding.atyLoginPhoneEdittext.setEnabled(enable);
    }

    @Override
    public void showSnackbarMessage(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void startCountTime() {
        // This is the only place in this class that starts the countdown, unlike the fragment,
        // which starts it inside the click handler.
        mBinding.atyLoginCodeButton.startCountingTime();
    }


    @Override
    public void onResume() {
        super.onResume();

        mBinding.atyLoginCodeButton.resumeCountingTime();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBinding.atyLoginCodeButton.pauseCountingTime();
    }

    @Override
    public Context getContext() {
        // The activity is its own context for the dialog, the toasts and AppTool.getUUID.
        return this;
    }

    /**
     * Runs on the main thread whatever thread posts the event, so finish() is called from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }

    private void setClickListener(){
        mBinding.atyLoginCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mBinding.atyLoginPhoneEdittext.getText().toString();
                if (phone.isEmpty()) {
                    showSnackbarMessage(getString(R.string.please_input_phone_num));
                } else {
                    String phoneCountry = getCountryCode();
                    // Only the country digits and the phone go to the registration check; the
                    // captcha and password are not involved yet.
                    mLoginPresenter.isPhoneRegistered(phoneCountry, phone);
                }
            }
        });

        mBinding.countryCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCountryCodeDialog();
            }
        });

        mBinding.atyLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = mBinding.atyLoginPhoneEdittext.getText().toString();
                String captcha  = mBinding.atyLoginCodeEdittext.getText().toString();
                String pwd = mBinding.atyLoginPwdEdittext.getText().toString();
                final String uuid = AppTool.getUUID(getContext());

                // Checks run phone, captcha, then password; the first empty field shows its
                // message and nothing is sent.
                if (StringUtils.isEmpty(phone)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_phone_num));
                } else if (StringUtils.isEmpty(captcha)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_captcha));
                } else if (StringUtils.isEmpty(pwd)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_pwd));
                } else {
                    phoneCountryCode = getCountryCode();
                    // Unlike the fragment's call, a real password is sent here together with the
                    // captcha and the device UUID.
                    mLoginPresenter.login(phone, pwd, phoneCountryCode, captcha, uuid);
                }
            }
        });

        mBinding.showPwdBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state acts as the show-password flag, flipped on each tap.
                mBinding.showPwdBt.setSelected(!mBinding.showPwdBt.isSelected());
                if (mBinding.showPwdBt.isSelected()) {
                    // HideReturnsTransformationMethod shows the text in plain form;
                    // PasswordTransformationMethod below masks it again.
                    mBinding.atyLoginPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mBinding.atyLoginPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation changes, so
                // typing continues where the user left off.
                mBinding.atyLoginPwdEdittext.setSelection(mBinding.atyLoginPwdEdittext.getText().toString().length());
                mBinding.atyLoginPwdEdittext.postInvalidate();
            }
        });

        mBinding.loginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.loginByThirdParty(QQ.NAME);
            }
        });

        mBinding.loginWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.loginByThirdParty(Wechat.NAME);
            }
        });

        mBinding.loginWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.loginByThirdParty(SinaWeibo.NAME);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initCountryCodeDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        View view = View.inflate(getContext(), R.layout.item_select_country_code, null);
        ListView countryCodeList = (ListView) view.findViewById(R.id.select_country_code_list);
        List<HashMap<String, Object>> countryCodeData = mLoginPresenter.getCountryCodeData();
        final SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), countryCodeData,
                R.layout.item_country_code_list,
                new String[]{"name", "dial_code"},
                new int[]{R.id.country_name_tv, R.id.country_code_tv});
        countryCodeList.setAdapter(simpleAdapter);
        countryCodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the filtered data the adapter currently holds, so a tap after a search
                // picks the row that is shown.
                String dialCode = ((HashMap<String, String>) simpleAdapter.getItem(position)).get("dial_code").toString();
                // E.g. "+86" becomes "86", although the login click then replaces it with the
                // button text.
                phoneCountryCode = dialCode.subSequence(1, dialCode.length()).toString();

                mBinding.countryCodeBt.setText(dialCode);
                alertDialog.dismiss();
            }
        });

        final EditText searchEditText = (EditText) view.findViewById(R.id.select_country_code_et);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // digits-only input is matched against the dial codes, which start with "+"
                CharSequence str = s;
                // E.g. typing "44" filters on "+44", while text such as "44a" or a country name is
                // used unchanged.
                if (Pattern.matches("\\d+", s)) {
                    str = "+" + s;
                }
                simpleAdapter.getFilter().filter(str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.requestFocus();
        alertDialog.setView(view);
        alertDialog.show();
    }

    private String getCountryCode(){
        // Removes every "+", "-" and space, e.g. "+86" gives "86"; both buttons send these digits
        // to the presenter.
        return mBinding.countryCodeBt.getText().toString().replaceAll("\\+", "").replaceAll("\\-", "").replaceAll(" ", "");
    }
}
