/*
 * Binds a phone number to the account: the user picks a dial code from a searchable dialog,
 * requests an SMS code for an 11-character number, then submits the number, dial code and code.
 * Views are found and listeners attached in setContentDataView once the layout is set. The
 * LoginPresenter sends the SMS and supplies the country list, and the BindPresenter performs the
 * bind. The country button's text, with its leading sign, is the state shared by the dialog and
 * both click handlers; getCountryCode strips that sign each time it is read.
 */
package com.galvetix.galvetix_android.account.profile.bind;

import android.content.Context;
import android.os.Bundle;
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

public class UserBindActivity extends SecondActivity implements LoginView ,BindView{

	/**
	 * Overwritten with the dial code minus its first character by a dialog pick and again by each
	 * bind click, where it is refreshed from the button right before the bind request reads it.
	 */
	private String phoneCountryCode = "+86";
	private EditText atyLoginPhoneEdittext;
	private EditText atyLoginCodeEdittext;
	private Button atyLoginButton;
	private VerifyCodeButton atyLoginCodeButton;
	private Button countryCodeBt;
	private View userBind;

	/**
	 * Both presenters take this activity as their view and exist only once setContentDataView has
	 * run, so the listeners attached there can use them.
	 */
	private BindPresenter mBindPresenter;
	private LoginPresenter mLoginPresenter;

	@Override protected int getLayoutId() {
		return R.layout.activity_user_bind;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The layout is set first because findViewById in initViewID finds nothing before
	 * setContentView. The presenters are built before setClickListener so its handlers never see
	 * them null.
	 */
	@Override public void setContentDataView(int layoutResID) {
		setContentView(layoutResID);

		mBindPresenter = new BindPresenterImpl(this);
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
		userBind = findViewById(R.id.user_bind);
	}

	/**
	 * 获取区域代码
	 */
	private String getCountryCode() {
		// Drops the first character of the button text, so "+86" becomes "86". The text must be at
		// least one character long, or substring throws StringIndexOutOfBoundsException.
		String countryCode = countryCodeBt.getText().toString();
		return countryCode.substring(1);
	}

	private void setClickListener() {
		atyLoginCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String phoneNum = atyLoginPhoneEdittext.getText().toString();
				// Only emptiness and a length of exactly 11 characters are checked. A 10- or
				// 12-character entry gets the correct-number message and sends no request.
				if (phoneNum.isEmpty()) {
					showSnackbarMessage(getString(R.string.please_input_phone_num));
				} else if (phoneNum.length() != 11) {
					showSnackbarMessage(getString(R.string.please_input_correct_phone_num));
				} else {
					String countryCode = getCountryCode();
					mLoginPresenter.registerSms(countryCode, atyLoginPhoneEdittext.getText().toString(), Constants.SMS_TYPE);

					// The countdown starts as soon as the request is issued, without waiting for
					// the presenter's reply.
					atyLoginCodeButton.startCountingTime();
				}
			}
		});

		countryCodeBt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				initCountryCodeDialog();
			}
		});

		atyLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String userMobile = atyLoginPhoneEdittext.getText().toString();
				String captcha = atyLoginCodeEdittext.getText().toString();
				// The checks run in this order, so phone "123" with an empty code shows the
				// captcha message, not the length message.
				if (userMobile.isEmpty()) {
					showSnackbarMessage(ResourceUtils.getString(R.string.please_input_phone_num));
				} else if (captcha.isEmpty()) {
					showSnackbarMessage(ResourceUtils.getString(R.string.please_input_captcha));
				} else if (userMobile.length() != 11) {
					showSnackbarMessage(ResourceUtils.getString(R.string.please_input_correct_phone_num));
				} else {
					// Re-read from the button so the bind uses the displayed code even if the
					// dialog was never opened.
					phoneCountryCode = getCountryCode();
					mBindPresenter.bindphone(userMobile, phoneCountryCode, captcha);
				}
			}
		});
	}

	/**
	 * 设置区域代码dialog
	 */
	private void initCountryCodeDialog() {
		// Each tap builds a new dialog and a new adapter from the presenter's list; nothing is
		// kept between openings.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View countryCodeView = View.inflate(getContext(), R.layout.item_select_country_code, null);
		ListView countryCodeListView = (ListView) countryCodeView.findViewById(R.id.select_country_code_list);

		List<HashMap<String, Object>> data = mLoginPresenter.getCountryCodeData();
		// Each row's "name" and "dial_code" entries fill the two text views, and the adapter's
		// filter searches those same two entries.
		final SimpleAdapter adapter = new SimpleAdapter(getContext(), data, R.layout.item_country_code_list,
				new String[] { "name", "dial_code" }, new int[] { R.id.country_name_tv, R.id.country_code_tv });
		countryCodeListView.setAdapter(adapter);
		countryCodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Reads through the adapter rather than the source list, so after filtering the
				// tapped position maps to the visible row.
				String countryCode = ((HashMap) adapter.getItem(position)).get("dial_code").toString();
				// Stores the code without its sign, so "+44" becomes "44", while the button shows
				// the full "+44" that getCountryCode later strips.
				phoneCountryCode = countryCode.subSequence(1, countryCode.length()).toString();
				countryCodeBt.setText(countryCode);
				dialog.dismiss();
			}
		});

		EditText findCountryCodeEt = (EditText) countryCodeView.findViewById(R.id.select_country_code_et);
		findCountryCodeEt.addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				CharSequence findItem = s;
				// Input made only of digits gets a "+" in front so it can match the dial codes:
				// "86" filters as "+86". Any other input, such as part of a country name, filters
				// as typed.
				if (Pattern.matches("\\d+", s)) {
					findItem = "+" + s;
				}
				adapter.getFilter().filter(findItem);
			}

			@Override public void afterTextChanged(Editable s) {
			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
		// The search field takes focus so typing can start as soon as the dialog opens.
		findCountryCodeEt.requestFocus();

		dialog.setView(countryCodeView);
		dialog.show();
	}

	/**
	 * Messages from both presenters arrive here and show as toasts, not snackbars.
	 */
	@Override public void showSnackbarMessage(String message) {
		ToastUtils.showToast(getContext(), message);
	}

	@Override public void setInputEnable(boolean enable) {

	}

	@Override public Context getContext() {
		return this;
	}
}
