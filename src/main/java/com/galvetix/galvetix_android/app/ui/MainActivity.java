package com.galvetix.galvetix_android.app.ui;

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
import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.account.profile.user.UserInfoFragment;
import com.galvetix.galvetix_android.base.BaseApplication;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.BaseActivity;
import com.galvetix.galvetix_android.base.ui.component.TabEntity;
import com.galvetix.galvetix_android.databinding.ActivityMainBinding;
import com.galvetix.galvetix_android.square.SquareFragment;
import com.galvetix.galvetix_android.tutor.TutorGridFragment;

import java.util.ArrayList;

/**
 * The launcher: sends a user who is not logged in to the login screen, otherwise shows the main
 * pages under a tab strip. Back twice within two seconds leaves the app.
 */
public class MainActivity extends BaseActivity {

    private ActivityMainBinding mBinding;
    private final int[] titleIds = new int[]{R.string.tab_tutors, R.string.tab_square, R.string.tab_me};
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected void onCreated() {
        if (!DUser.with(this).isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        getSupportActionBar().setTitle(titleIds[0]);
        fragments.add(new TutorGridFragment());
        fragments.add(new SquareFragment());
        fragments.add(new UserInfoFragment());

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int titleId : titleIds) {
            tabEntities.add(new TabEntity(getString(titleId), 0, 0));
        }
        mBinding.tabLayout.setTabData(tabEntities);
        mBinding.pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mBinding.pager.setOffscreenPageLimit(fragments.size());
        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mBinding.pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mBinding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBinding.tabLayout.setCurrentTab(position);
                getSupportActionBar().setTitle(titleIds[position]);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.isExit()) {
                finish();
            } else {
                BaseApplication.doExit();
                ToastUtils.showToast(this, getString(R.string.press_again_to_exit));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
