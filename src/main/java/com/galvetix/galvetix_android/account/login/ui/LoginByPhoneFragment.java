/*
 * Phone-number login screen with two routes: the user types a phone number, taps the code button
 * to have the presenter send an SMS code (which also starts that button's countdown), and then
 * logs in with the phone, the country code, the captcha and the device UUID; the alternative is
 * one of three third-party platforms. The country code comes from a searchable dialog whose rows
 * come from the presenter. The chosen dial code is written onto the country button, and
 * getCountryCode reads it back from there with the symbols removed. The countdown is paused and
 * resumed along with the fragment's lifecycle.
 */
package com.galvetix.galvetix_android.account.login.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.common.StringUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.LoadingFragment;
import com.galvetix.galvetix_android.databinding.FragmentLoginByPhoneBinding;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class LoginByPhoneFragment extends LoadingFragment implements LoginView {

    private FragmentLoginByPhoneBinding mBinding;

    private LoginPresenter mLoginPresenter;

    /**
     * The login click reassigns this from the country button text just before calling the
     * presenter, so the button text decides what is sent, not the dialog's assignment.
     */
    private String phoneCountryCode = "+86";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before setClickListener runs, because every listener reads views
        // through mBinding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_by_phone, container, false);
        mLoginPresenter = new LoginPresenterImpl(LoginByPhoneFragment.this);
        mBinding.atyLoginCodeButton.setTag(LoginByPhoneFragment.class.getSimpleName());
        setClickListener();
        return mBinding.getRoot();
    }


    @Override
    public void setInputEnable(boolean enable) {
        mBinding.atyLoginButton.setEnabled(enable);
        mBinding.countryCodeBt.setEnabled(enable);
        mBinding.atyLoginCodeEdittext.setEnabled(enable);
        mBinding.atyLoginPhoneEdittext.setEnabled(enable);
    }

    @Override
    public void showSnackbarMessage(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showSnackbarMessage(@StringRes int msg) {
        showSnackbarMessage(getString(msg));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The countdown stopped in onPause restarts here, so it only ticks while the fragment is
        // resumed.
        mBinding.atyLoginCodeButton.resumeCountingTime();
    }

    @Override
    public void onPause() {
        super.onPause();

        mBinding.atyLoginCodeButton.pauseCountingTime();
    }

    private void setClickListener(){
        mBinding.atyLoginCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the number's format is left to the presenter.
                if (mBinding.atyLoginPhoneEdittext.getText().toString().isEmpty()) {
                    showSnackbarMessage(getString(R.string.please_input_phone_num));
                } else {
                    String phoneCountry = getCountryCode();
                    mLoginPresenter.registerSms(phoneCountry, mBinding.atyLoginPhoneEdittext.getText().toString(), Constants.SMS_TYPE);
                    // The countdown starts in the same click, right after registerSms returns,
                    // without regard to how the request turns out.
                    mBinding.atyLoginCodeButton.startCountingTime();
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
                final String uuid = AppTool.getUUID(getContext());

                // Checks run phone first, then captcha; the first empty field shows its message
                // and nothing is sent.
                if (StringUtils.isEmpty(phone)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_phone_num));
                } else if (StringUtils.isEmpty(captcha)) {
                    showSnackbarMessage(ResourceUtils.getString(R.string.please_input_captcha));
                } else {
                    phoneCountryCode = getCountryCode();
                    // The password is sent as an empty string, along with the phone, the
                    // digits-only country code, the captcha and the device UUID from AppTool.
                    mLoginPresenter.login(phone, "", phoneCountryCode, captcha, uuid);
                }
            }
        });

        mBinding.loginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third-party platform is chosen by its ShareSDK NAME constant.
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
        // Each tap builds a new dialog and adapter; the adapter maps each row's "name" and
        // "dial_code" values to the two text views.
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
                // getItem reads the adapter's current, possibly filtered data, so the position
                // matches the row the user sees after a search.
                String dialCode = ((HashMap<String, String>) simpleAdapter.getItem(position)).get("dial_code").toString();
                // Drops the first character, e.g. "+86" becomes "86".
                phoneCountryCode = dialCode.subSequence(1, dialCode.length()).toString();

                // The button keeps the full dial code with its "+", which getCountryCode strips
                // later.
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
                if (Pattern.matches("\\d+", s)) {
                    str = "+" + s;
                }
                // The adapter filter matches the typed text against the mapped name and dial_code
                // values and refreshes the list.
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
        // Removes every "+", "-" and space from the button text, e.g. "+1 234" becomes "1234" and
        // "+86" becomes "86".
        return mBinding.countryCodeBt.getText().toString().replaceAll("\\+", "").replaceAll("\\-", "").replaceAll(" ", "");
    }
}
