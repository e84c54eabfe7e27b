/*
 * Hosts the four main tabs after a login check. onCreated either sends the user to the login
 * screen and stops, or registers for EventBus, builds the fragments and links the tab strip and
 * ViewPager so each follows the other. Page changes also set the toolbar title and rebuild the
 * options menu, which only the first tab uses. The badge on the messages tab follows
 * UpdateUnreadMsgEvent, and the back key is handled here to ask for a second press.
 */
package com.galvetix.galvetix_android.app.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.account.profile.user.UserInfoFragment;
import com.galvetix.galvetix_android.base.BaseApplication;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.BaseActivity;
import com.galvetix.galvetix_android.base.ui.component.TabEntity;
import com.galvetix.galvetix_android.databinding.ActivityMainBinding;
import com.galvetix.galvetix_android.lesson.im.chat.event.UpdateUnreadMsgEvent;
import com.galvetix.galvetix_android.lesson.im.recentContact.ui.RecentContactListFragment;
import com.galvetix.galvetix_android.square.SquareFragment;
import com.galvetix.galvetix_android.tutor.TutorGridFragment;
import com.galvetix.galvetix_android.tutor.event.FilterTabClickEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The launcher: sends a user who is not logged in to the login screen, otherwise shows the main
 * pages under a tab strip. Back twice within two seconds leaves the app.
 */
public class MainActivity extends BaseActivity {

    private ActivityMainBinding mBinding;
    /**
     * Indexes line up with fragments: 0 tutors, 1 square, 2 messages, 3 me. Position 2 is also the
     * badge target in updateUnreadMsg.
     */
    private final int[] titleIds = new int[]{R.string.tab_tutors, R.string.tab_square, R.string.tab_messages, R.string.tab_me};
    /**
     * Filled once in onCreated; the pager adapter reads its pages from here.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Menu.FIRST is 1; the id only has to be told apart in onOptionsItemSelected.
     */
    private static final int MENU_FILTER = Menu.FIRST;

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
            // Returns before registering with EventBus or setting up the tabs, so none of that
            // exists on this path.
            return;
        }
        EventBus.getDefault().register(this);
        // The first page is the one showing at start, so its title is set by hand; later titles
        // come from onPageSelected.
        getSupportActionBar().setTitle(titleIds[0]);
        fragments.add(new TutorGridFragment());
        fragments.add(new SquareFragment());
        fragments.add(new RecentContactListFragment());
        fragments.add(new UserInfoFragment());

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int titleId : titleIds) {
            tabEntities.add(new TabEntity(getString(titleId), 0, 0));
        }
        mBinding.tabLayout.setTabData(tabEntities);
        mBinding.pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // The limit of 4 exceeds the 3 other pages, so no page is destroyed while swiping and each
        // keeps its state.
        mBinding.pager.setOffscreenPageLimit(fragments.size());
        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to pager; onPageSelected sends the change back, which only sets the tab that
                // is already current.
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
                // Rebuilding the menu calls onCreateOptionsMenu again, so the filter action shows
                // on page 0 and goes away on the others.
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * The tutors tab has a filter action; TutorGridFragment opens its filter dialog on the event.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mBinding.pager.getCurrentItem() == 0) {
            menu.add(Menu.NONE, MENU_FILTER, Menu.NONE, R.string.tutor_filter)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_FILTER) {
            EventBus.getDefault().post(new FilterTabClickEvent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The unread badge on the messages tab: the unread messages of all conversations.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUnreadMsg(UpdateUnreadMsgEvent event) {
        // The event's contents are not used: the count is read from NIM again each time, so any
        // such event simply refreshes the badge.
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (unread > 0) {
            mBinding.tabLayout.showMsg(2, unread);
        } else {
            mBinding.tabLayout.hideMsg(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isExit and doExit keep the press state in BaseApplication; the first press only arms
            // it and shows the hint.
            if (BaseApplication.isExit()) {
                finish();
            } else {
                BaseApplication.doExit();
                ToastUtils.showToast(this, getString(R.string.press_again_to_exit));
            }
            // Consumed in both cases, so the system never runs its default back action here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * getItem hands out the instance already built at that position instead of creating one, and
     * getCount is 4.
     */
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
