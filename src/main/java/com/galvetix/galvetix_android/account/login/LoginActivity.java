/*
 * Runs the phone-number login and registration screen, passing the phone number, code field,
 * country code and device UUID to a LoginPresenter and taking its callbacks through the LoginView
 * methods. One button switches between login and register mode with animations, and the login
 * button acts on whichever mode is current. Requesting an SMS code starts a one-second Timer
 * countdown whose ticks go to a Handler that relabels the code button. The countdown's end time is
 * saved to SharedPreferences on pause and read back on resume. onCreated must build the presenter
 * and handler before initView wires the listeners that use them.
 */
package com.galvetix.galvetix_android.account.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.AppTool;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.event.ExitAppEvent;
import com.galvetix.galvetix_android.base.ui.BaseActivity;
import com.galvetix.galvetix_android.databinding.ActivityLoginBinding;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Implementing LoginView lets the presenter call back into setInputEnable, showLoading,
 * showContent and the snackbar methods.
 */
public class LoginActivity extends BaseActivity implements LoginView {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Values put in Message.what by the timer task and switched on by getCapthcaHandler.
     */
    private static final int IS_WAITING_FOR_CODE = 10;
    private static final int FINISHED_WAITING_FOR_CODE = 11;
    /**
     * Keys in the preferences file named by TAG. TAG_REMAIN_TIME holds an absolute end time in
     * milliseconds, not a duration.
     */
    private static final String TAG_REMAIN_TIME = "remaintime";
    private static final String TAG_INTERRUPTED = "interruperted";
    /**
     * Seconds left in the countdown. Each timer tick lowers it by one, and the FINISHED message
     * resets it to the constant.
     */
    private int remainWaitTime = Constants.VERIFY_CODE_WAITING_TIME; // 获取短信验证码的最大等待时间
    /**
     * Holds LOGIN or REGISTE. Only startChangeToRegisterAnim changes it, and the login button
     * reads it to pick its action.
     */
    private int isLogin = 0;//判断是登录还是注册
    private static final int LOGIN = 0;  //登录
    private static final int REGISTE = 1;       //注册
    /**
     * True from startGetVerifyCode until the handler gets FINISHED_WAITING_FOR_CODE. It blocks
     * repeat code requests and makes onResume restart the countdown.
     */
    public boolean isWaitingForVericode = false;
    /**
     * Built once by initAnim and reused on every mode switch.
     */
    private AnimationSet logoStartAnimation = new AnimationSet(true);
    private AnimationSet logoReverseAnimation = new AnimationSet(true);
    private Timer timer;
    /**
     * Overwritten on each login click by getCountryCode, and on a list pick by the dial code
     * without its first character.
     */
    private String phoneCountryCode = "+86";
    private ProgressDialog progressDialog;

    private ActivityLoginBinding mBinding;
    private LoginPresenter mLoginPresenter;
    /**
     * The timer task posts every tick here, so it must exist before startGetVerifyCode runs.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreated() {
        mLoginPresenter = new LoginPresenterImpl(this);
        handler =  new getCapthcaHandler(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAnim();
        setClickListener();
    }

    @Override
    public void setContentDataView(int mLayoutId) {
        // initView and every listener read views through mBinding, so this binding must be set
        // before they run.
        mBinding = DataBindingUtil.setContentView(this, mLayoutId);
    }

    @Override
    public void onPause() {
        super.onPause();
        //记录应用暂停，但未完成短信验证码获取时间点
        if (remainWaitTime > 1 && remainWaitTime < Constants.VERIFY_CODE_WAITING_TIME) {
            getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                    .putBoolean(TAG_INTERRUPTED, true)
                    .putLong(TAG_REMAIN_TIME, System.currentTimeMillis() + remainWaitTime * 1000)
                    .commit();
        } else {
            // Clearing the flag makes onResume ignore any end time left from an earlier pause.
            getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                    .putBoolean(TAG_INTERRUPTED, false)
                    .commit();
        }
        // Pausing stops the countdown. It ticks again when onResume calls startGetVerifyCode,
        // which schedules a new Timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getSharedPreferences(TAG, Context.MODE_PRIVATE).getBoolean(TAG_INTERRUPTED, false)) {
            long endTime = getSharedPreferences(TAG, Context.MODE_PRIVATE).getLong(TAG_REMAIN_TIME, 0);
            // Only an end time still in the future is used. A past one leaves remainWaitTime and
            // the stored flag as they are.
            if (System.currentTimeMillis() - endTime < 0) {
                // Integer division truncates, so 12,800 ms left becomes 12 s.
                remainWaitTime = (int) ((endTime - System.currentTimeMillis()) / 1000); // 剩余的等待时间
                // Clears both keys so the saved end time is applied once.
                getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                        .putBoolean(TAG_INTERRUPTED, false)
                        .putLong(TAG_REMAIN_TIME, 0)
                        .commit();
            }
        }
        // The countdown that onPause stopped goes on.
        if (isWaitingForVericode) {
            startGetVerifyCode();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter is told to detach its view when the activity stops.
        mLoginPresenter.detachView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit event goes to the default EventBus, and the key still reaches super for the
            // normal back handling.
            EventBus.getDefault().post(new ExitAppEvent());
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the info request closes this screen. Any other result leaves it open.
        if (requestCode == LoginPresenterImpl.REQUEST_CODE_COMPLETE_INFO && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void initAnim() {
        initStartLogoAnim();
        initReverseLogoAnim();
    }

    private void setClickListener() {
        //切换成注册界面的按钮点击事件
        mBinding.atyLoginRegisteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startChangeToRegisterAnim();
            }
        });

        // Presses are ignored while a countdown runs. An empty phone field shows a snackbar.
        // Otherwise the countdown starts before the SMS request is sent, so the button is locked
        // at once.
        mBinding.atyLoginCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isWaitingForVericode) {
                    if (mBinding.atyLoginPhoneEdittext.getText().toString().isEmpty() ) {
                        showSnackbarMessage(getString(R.string.please_input_phone_num));
                    } else {
                        startGetVerifyCode();
                        String countryCode = getCountryCode();
                        mLoginPresenter.registerSms(countryCode, mBinding.atyLoginPhoneEdittext.getText().toString());
                    }

                }


            }
        });


        //设置国家码选择
        mBinding.countryCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCountryCodeDialog();
            }
        });
        // The code field's text is sent as the password, with the country code read from the
        // button's label at click time.
        mBinding.atyLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = mBinding.atyLoginPhoneEdittext.getText().toString();
                String password = mBinding.atyLoginCodeEdittext.getText().toString();
                String uuid = AppTool.getUUID(LoginActivity.this);
                phoneCountryCode = getCountryCode();
                //正在登陆界面， 点击登录按钮
                if(isLogin == LOGIN)
                {

                    // Argument order is phone, password, country code, uuid, matching
                    // LoginPresenter.login.
                    mLoginPresenter.login(phoneNumber, password, phoneCountryCode, uuid);
                }
                //正在注册界面，点击注册并登录按钮
                else if(isLogin == REGISTE){
                     String registerCode = mBinding.atyLoginCodeEdittext.getText().toString();
                }
            }
        });
    }

    /**
     * Each branch ends by flipping isLogin, so successive taps alternate between register and
     * login mode.
     */
    private void startChangeToRegisterAnim() {
        //控制输入框以动画形式显示：就是缩放和透明度变化
        if (isLogin == LOGIN) {

            // Setting scale and alpha to zero before making the layout visible lets it grow in
            // from nothing instead of flashing at full size.
            mBinding.atyLoginCodeLayout.setScaleY(0);   //缩放中心点垂直中点
           mBinding. atyLoginCodeLayout.setVisibility(View.VISIBLE);
            // 注册界面显示输入注册码
            mBinding.atyLoginCodeLayout.setAlpha(0);
            mBinding.atyLoginCodeLayout.animate().scaleY(1).alpha(1)
                    .setInterpolator(new AnticipateOvershootInterpolator());
            mBinding.atyLoginLogo.startAnimation(logoStartAnimation);

            mBinding.atyLoginRegisteTv.setText(getString(R.string.already_has_account));
            mBinding.atyLoginButton.setText(R.string.register_and_login);
            isLogin = REGISTE;
        } else if (isLogin == REGISTE) {
            //由注册界面转换成登录界面--->隐藏输入注册码的输入框
            mBinding.atyLoginCodeLayout.animate().scaleY(0).alpha(0)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            //动画结束后设置为不可见
                            mBinding.atyLoginCodeLayout.setVisibility(View.GONE);
                        }
                    });
            mBinding.atyLoginLogo.startAnimation(logoReverseAnimation);
            mBinding.atyLoginRegisteTv.setText(getString(R.string.register));
            mBinding.atyLoginButton.setText(R.string.login);
            isLogin = LOGIN;
        }
    }

    private void initStartLogoAnim() {
        // Shrinks the logo to 60% around its centre while moving it left by 20% and up by 10% of
        // the parent's size, both over 400 ms. fillAfter keeps the logo in its end state until the
        // reverse set plays.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(400);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.2f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
        translateAnimation.setDuration(400);


        logoStartAnimation.addAnimation(scaleAnimation);
        logoStartAnimation.addAnimation(translateAnimation);
        logoStartAnimation.setFillAfter(true);//不回到起始位置
        logoStartAnimation.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initCountryCodeDialog() {
        //初始化AlerDialog对话框
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        //加载弹出的对话框的样式
        View contentView = View.inflate(this, R.layout.item_select_country_code, null);
        //读到国码数据
        ListView listView = (ListView) contentView.findViewById(R.id.select_country_code_list);
        // Each map needs "name" and "dial_code" keys, because the adapter binds those two keys to
        // the row's text views.
        List<HashMap<String, Object>> dataList = mLoginPresenter.getCountryCodeData();
        //为列表设置适配器
        final SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.item_country_code_list, new String[]{"name", "dial_code"}, new int[]{R.id.country_name_tv, R.id.country_code_tv});
        listView.setAdapter(adapter);
//为每一项设置点击事件
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {
                // Reads from the adapter, not the raw list, so a click on a filtered list gets the
                // item that is shown.
                String item = ((HashMap<String, Object>) adapter.getItem(i)).get("dial_code").toString();
                // Drops the first character of the dial code, so "+44" becomes "44".
                phoneCountryCode = item.subSequence(1, item.length()).toString();
                // The button keeps the full dial code. getCountryCode later strips "+", "-" and
                // spaces from it.
                mBinding.countryCodeBt.setText(item);
                ad.dismiss();
            }
        });
        //初始化窗体要显示的内容
        EditText editText = (EditText) contentView.findViewById(R.id.select_country_code_et);
        editText.addTextChangedListener(new TextWatcher() { //输入框的监听事件
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CharSequence filterString;
                // An all-digit query gets a "+" in front so it can match dial codes stored with a
                // leading plus. Typing 44 filters with "+44", which SimpleAdapter's filter
                // compares against the start of each word in the bound values.
                if (Pattern.matches("\\d+", charSequence)) {
                    filterString = "+" + charSequence;
                } else {
                    filterString = charSequence;
                }
                adapter.getFilter().filter(filterString);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Gives the search field focus so the user can type a filter as soon as the dialog opens.
        editText.requestFocus();

        ad.setView(contentView);
        ad.show();
    }

    // logo恢复初始时动画
    private void initReverseLogoAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(400);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(400);


        logoReverseAnimation.addAnimation(scaleAnimation);
        logoReverseAnimation.addAnimation(translateAnimation);
        logoReverseAnimation.setFillAfter(true);//不回到起始位置
        logoReverseAnimation.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * The task runs at once and then every 1000 ms on the Timer's thread. It sends the value
     * before decrementing, so with 3 s left the handler gets 3, 2 and 1, then FINISHED once the
     * count reaches 0.
     */
    private void startGetVerifyCode() {
        isWaitingForVericode = true;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // Each tick builds a new Message, since a message cannot be sent twice.
                Message message = new Message();
                if (remainWaitTime != 0) {
                    message.what = IS_WAITING_FOR_CODE;
                    message.obj = remainWaitTime--;
                } else {
                    message.what = FINISHED_WAITING_FOR_CODE;
                }
                handler.sendMessage(message);
            }
        };
        // Only the Timer held in this field is cancelled by onPause and the handler, so each new
        // start replaces the reference.
        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void setInputEnable(boolean flag) {
        // The SMS code button is not among these controls. Its own isWaitingForVericode check
        // governs it.
        mBinding.atyLoginButton.setEnabled(flag);
        mBinding.countryCodeBt.setEnabled(flag);
        mBinding.atyLoginCodeEdittext.setEnabled(flag);
        mBinding.atyLoginPhoneEdittext.setEnabled(flag);
    }

    @Override
    public void showLoading(String title, String msg) {
        // ProgressDialog.show already displays an indeterminate dialog. showContent dismisses this
        // one, so showLoading must have come first.
        progressDialog= ProgressDialog.show(this,title,msg,true);
        progressDialog.show();
    }

    @Override
    public void showContent() {
        progressDialog.dismiss();
    }



    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSnackbarMessage(String message) {
        Snackbar.make(mBinding.myCoordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbarMessage(@StringRes int message) {
        showSnackbarMessage(getString(message));
    }

    private String getCountryCode() {
        // Strips every "+", "-" and space from the label, so "+1-23" becomes "123".
        return mBinding.countryCodeBt.getText().toString().replaceAll("\\+", "").replaceAll("\\-", "").replaceAll(" ", "");
    }

    /**
     * Holds the activity through a WeakReference, so messages still queued do not keep a finished
     * activity in memory.
     */
    private static class getCapthcaHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        public getCapthcaHandler(LoginActivity activity) {
            mActivity = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            LoginActivity activity = mActivity.get();
            String waitingForCode = activity.getString(R.string.waiting_for_verify_code); // 等待验证码
            switch (message.what) {
                case IS_WAITING_FOR_CODE:
                    // message.obj is the boxed pre-decrement count. It is put in front of the
                    // waiting text, as in "5" followed by the string.
                    activity.mBinding.atyLoginCodeButton.setText((int) message.obj + waitingForCode);
                    break;
                case FINISHED_WAITING_FOR_CODE:
                    activity.mBinding.atyLoginCodeButton.setText(activity.getString(R.string.get_verify_code));
                    activity.isWaitingForVericode = false;
                    // Resets the count and cancels the timer, so the next request counts down from
                    // the full wait time.
                    activity.remainWaitTime = Constants.VERIFY_CODE_WAITING_TIME;
                    activity.timer.cancel();
                    break;
            }
        }
    }
}
