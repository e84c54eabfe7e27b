/*
 * The account-and-password login page, shown as the second tab of LoginActivity. Its login button
 * reads the account, password, a device id and the country code from countryCodeBt, checks that
 * account and password are not empty, and hands everything to the presenter's login. Other buttons
 * open RegisterActivity or ForgetPasswordActivity, toggle password visibility, or ask the
 * presenter for a QQ, WeChat or Weibo login. The country code is shared state: the dialog writes
 * the chosen dial code onto countryCodeBt, and getCountryCode reads it back as digits.
 * onCreateView creates both the binding and the presenter before setClickListener, because the
 * listeners use both.
 */
package com.galvetix.galvetix_android.account.login.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenter;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenterImpl;
import com.galvetix.galvetix_android.account.login.ui.view.LoginView;
import com.galvetix.galvetix_android.app.common.AppTool;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.common.StringUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.LoadingFragment;
import com.galvetix.galvetix_android.databinding.FragmentLoginByAccountBinding;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class LoginByAccountFragment extends LoadingFragment implements LoginView {

    private FragmentLoginByAccountBinding mBinding;

    /**
     * Starts as "+86" but is overwritten from the button text on each login click, so this initial
     * value is not what gets sent.
     */
    private String phoneCountryCode = "+86";

    private LoginPresenter mLoginPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater,
                                           R.layout.fragment_login_by_account,
                                           container,
                                           false);
        // A new presenter is made on every onCreateView, with this fragment as its LoginView, so a
        // recreated view gets a fresh presenter.
        mLoginPresenter = new LoginPresenterImpl(this);
        setClickListener();
        return mBinding.getRoot();
    }

    @Override
    public void setInputEnable(boolean enable) {
        // Switches the login button, the country button and both text fields together; the
        // register, forgot-password, show-password and social buttons are not affected.
        mBinding.atyLoginButton.setEnabled(enable);
        mBinding.countryCodeBt.setEnabled(enable);
        mBinding.atyLoginPwdEdittext.setEnabled(enable);
        mBinding.atyLoginPhoneEdittext.setEnabled(enable);
    }

    /**
     * Left empty, so loading and content calls show nothing on this page; only setInputEnable and
     * messages give the user feedback.
     */
    @Override
    public void showLoading(String title, String msg) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public void showSnackbarMessage(@StringRes int resourceId) {
        showSnackbarMessage(getString(resourceId));
    }

    private void setClickListener() {
        mBinding.countryCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCountryCodeDialog();
            }
        });
        mBinding.atyLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mBinding.atyLoginPhoneEdittext.getText().toString();
                String password = mBinding.atyLoginPwdEdittext.getText().toString();
                // The device id is read on every click, before validation, even when a field turns
                // out to be empty.
                String deviceId = AppTool.getUUID(getContext());
                // Stores the digits-only code from the button, so "+86" becomes "86".
                phoneCountryCode = getCountryCode();
                // Account is checked before password, and only the first empty field is reported;
                // an empty account shows the phone-number prompt.
                if (StringUtils.isEmpty(account)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_phone_num));
                } else if (StringUtils.isEmpty(password)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_pwd));
                } else {
                    // The arguments go as account, password, country code, an empty string, then
                    // the device id.
                    mLoginPresenter.login(account, password, phoneCountryCode, "", deviceId);
                }
            }
        });
        mBinding.registeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                // Started from the host activity, so the login screen stays underneath.
                // LoginActivity finishes itself when a LoginSuccessEvent arrives.
                getActivity().startActivity(intent);
            }
        });
        mBinding.forgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mBinding.showPwdBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the password is shown as plain text. The cursor is moved back to
                // the end after the switch, so typing continues at the end.
                mBinding.showPwdBt.setSelected(!mBinding.showPwdBt.isSelected());
                if (mBinding.showPwdBt.isSelected()) {
                    mBinding.atyLoginPwdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mBinding.atyLoginPwdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mBinding.atyLoginPwdEdittext.setSelection(mBinding.atyLoginPwdEdittext.getText().toString().length());
                mBinding.atyLoginPwdEdittext.postInvalidate();
            }
        });
        mBinding.loginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each social button passes only the ShareSDK platform name constant; everything
                // after that is handled by the presenter.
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

    private void initCountryCodeDialog() {
        // A new dialog is built on each press. Each row shows the "name" and "dial_code" values
        // from the presenter's data.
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
                // Positions come from the adapter, so after filtering they point at the filtered
                // row. The button shows the full dial code, and the field keeps it without its
                // first character.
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

                // Input made only of digits gets a "+" in front, so "44" filters on "+44". Empty
                // or mixed text passes unchanged, and an empty filter shows the whole list.
                if (Pattern.matches("\\d+", charSequence)) {
                    charSequenceFilter =  "+" + charSequence;
                }
                adapter.getFilter().filter(charSequenceFilter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.requestFocus();
        dialog.setView(view);
        dialog.show();
    }

    private String getCountryCode() {
        String origin = mBinding.countryCodeBt.getText().toString();
        // Removes every "+", "-" and space, so "+1-268" gives "1268".
        return origin.replaceAll("\\+", "").replaceAll("\\-", "").replaceAll(" ", "");
    }

}
