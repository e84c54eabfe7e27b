/*
 * Hosts the two login tabs, phone and account, in a ViewPager that is kept in step with a tab bar:
 * picking a tab moves the pager, and swiping the pager moves the tab. The activity listens on the
 * default EventBus from onCreated until onDestroy and closes itself when a LoginSuccessEvent
 * arrives. It also closes when the complete-info screen returns RESULT_OK. Pressing back posts an
 * ExitAppEvent before the normal back handling. showLoading and showContent share a single
 * ProgressDialog field.
 */
package com.galvetix.galvetix_android.account.login.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenterImpl;
import com.galvetix.galvetix_android.account.login.ui.event.LoginSuccessEvent;
import com.galvetix.galvetix_android.app.common.event.ExitAppEvent;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.presenter.PermissionManager;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.LoadingFragment;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.ui.component.TabEntity;
import com.galvetix.galvetix_android.databinding.ActivityLoginBinding;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

/**
 * Login Activity
 */
public class LoginActivity extends SecondActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private static final int TAB_COUNT = 2;
    /**
     * Sized for the two tabs; initTabLayout fills it in the same order as MyPagerAdapter's
     * positions.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>(TAB_COUNT);
    private ActivityLoginBinding mBinding;

    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreated() {
        initTabLayout();
        initPager();
        // Paired with the unregister in onDestroy, so onLoginSuccess is delivered only while this
        // activity is registered.
        EventBus.getDefault().register(this);
        // Asks for the permissions the app needs; once all are granted a logged-in user goes on to
        // MainActivity.
        PermissionManager.with(this).requestPermissions();
    }

    @Override
    protected void onDestroy() {
        // Without this, the default bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setContentDataView(int layoutResId) {
        mBinding = DataBindingUtil.setContentView(this, layoutResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts the exit event but still returns the result of the superclass call, so the
            // usual back handling also runs.
            EventBus.getDefault().post(new ExitAppEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the info screen started with REQUEST_CODE_COMPLETE_INFO closes the
        // login screen. Other results keep it open.
        if (requestCode == LoginPresenterImpl.REQUEST_CODE_COMPLETE_INFO) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void showLoading(String title, String message) {
        // Each call creates and shows a new indeterminate dialog (last argument true) and replaces
        // the field, so showContent dismisses only the most recent one.
        progressDialog = ProgressDialog.show(this, title, message, true);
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
        ToastUtils.showToast(getContext(), message);
    }

    /**
     * MainThread delivery makes finish() run on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(LoginSuccessEvent event) {
        finish();
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LoadingFragment fragment;
            // Position 0 is the phone page and 1 is the account page, in the same order as the tab
            // titles. Any other position falls back to the phone page, although getCount keeps the
            // pager to positions 0 and 1.
            switch (position) {
                case 0:
                    fragment = new LoginByPhoneFragment();
                    break;
                case 1:
                    fragment = new LoginByAccountFragment();
                    break;
                default:
                    fragment = new LoginByPhoneFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the default POSITION_UNCHANGED answer, so existing pages are not recreated
            // when the adapter is notified of changes.
            return super.getItemPosition(object);
        }
    }

    private void initPager() {
        mBinding.pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mBinding.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager-to-tab direction; onTabSelect below handles tab-to-pager, so both views
                // stay on the same index.
                mBinding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        String[] titles = new String[] {ResourceUtils.getString(R.string.login_by_mobile),
                ResourceUtils.getString(R.string.login_by_account)};
        for (int i = 0; i < titles.length; i++) {
            // Only the title changes from tab to tab; the other two arguments are 0 for each tab.
            TabEntity tabEntity = new TabEntity(titles[i], 0, 0);
            tabEntities.add(tabEntity);
        }
        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mBinding.pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Set last, after the listener is attached and the list holds both entries.
        mBinding.tabLayout.setTabData(tabEntities);
    }
}
