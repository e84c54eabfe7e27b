/*
 * Shows a tutor's bookable slots for four consecutive days as pages in a ViewPager, kept in step
 * with a tab strip in both directions. onCreated reads the tutor id and asks the presenter to load
 * slots, and the presenter returns them through notifyData as four day-lists, one per page.
 * initFragments gives every page fragment this activity's presenter and tutor id, so both must be
 * set by the time it runs. The activity, its fragments and the presenter share one presenter
 * instance, so any of their onStop calls detaches it.
 */
package com.galvetix.galvetix_android.tutor.schedule;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.ui.component.TabEntity;
import com.galvetix.galvetix_android.base.view.ListView;
import com.galvetix.galvetix_android.databinding.ActivityAppiontmentBinding;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends SecondActivity implements ListView<List<Schedule>>, ScheduleView {

    private ActivityAppiontmentBinding mBinding;
    private static final int TAB_COUNT = 4;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>(TAB_COUNT);
    private ArrayList<ScheduleFragment> fragments = new ArrayList<>();
    /**
     * Last day-lists received, kept so that fragments built after the data arrives can still be
     * seeded from it in initFragments.
     */
    private ArrayList<List<Schedule>> datas = new ArrayList<>();
    private int tutorId;
    private SchedulePresenter mPresenter;

    @Override
    protected void onCreated() {
        // Falls back to 0 when the launching intent carries no tutor id; that 0 is then sent to
        // the server as is.
        tutorId = getIntent().getIntExtra("tutorId", 0);
        mPresenter = new SchedulePresenterImpl(this, this);
        mPresenter.getSchedules(tutorId);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTabLayout();
        initFragments();
        initPager();
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appiontment;
    }


    @Override
    public void showSnackbarMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The fragments call detachView on this same presenter in their own onStop, so it may be
        // detached more than once.
        mPresenter.detachView();
    }

    @Override
    public void notifyData(List<List<Schedule>> data) {
        // Indexes data by fragment position, so data needs at least as many lists as there are
        // fragments; sortSchedule always builds 4, matching TAB_COUNT. If this runs before
        // initFragments, the fragment list is empty and only datas is filled.
        datas.clear();
        datas.addAll(data);
        for (int i = 0; i < fragments.size(); i ++ ) {
            fragments.get(i).setSchedules(data.get(i));
        }
    }

    private void initFragments() {
    for (int i = 0; i < TAB_COUNT; i ++ ) {
        ScheduleFragment fragment = new ScheduleFragment();
        // Seeds the page only when data for its day already arrived; otherwise it waits for
        // notifyData.
        if (datas.size() > i) {
            fragment.setSchedules(datas.get(i));
        }
        fragment.setmPresenter(mPresenter);
        fragment.setTutorId(tutorId);
        fragments.add(fragment);
        }
    }

    private void initPager() {
        mBinding.pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With a limit of TAB_COUNT, every page other than the visible one is kept rather than
        // torn down while swiping.
        mBinding.pager.setOffscreenPageLimit(TAB_COUNT);
        mBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager-to-tab half of the sync; onTabSelect below does tab-to-pager.
                mBinding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
}

    private void initTabLayout() {
        List<String> tabTitle = getTabTitle();
        for (int i = 0; i < TAB_COUNT; i ++) {
            // Both icon resource ids are 0, so the tabs carry titles only.
            CustomTabEntity tab = new TabEntity(tabTitle.get(i), 0, 0);
            tabEntities.add(tab);
        }
        mBinding.tabLayout.setTabData(tabEntities);
        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mBinding.pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Titles must follow the same day order as sortSchedule's buckets: index 0 is today, 1
     * tomorrow, and 2 and 3 are dates shifted 2 and 3 days ahead, shown as formatted dates.
     */
    private List<String> getTabTitle() {
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.today));
        titles.add(ResourceUtils.getString(R.string.tomorrow));
        titles.add(TimeUtils.getShiftDate(2));
        titles.add(TimeUtils.getShiftDate(3));
        return titles;
    }


    /**
     * Returns the pre-built fragment instances from the list rather than creating new ones, so
     * data pushed into them by notifyData is what the pages show.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }


}
