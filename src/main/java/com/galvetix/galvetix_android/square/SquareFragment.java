/*
 * Hosts two gallery pages in a ViewPager under a tab layout, with the list fragment at position 0
 * and the grid fragment at position 1. onCreateView builds the tab titles, then the two fragments,
 * then the pager and tab listeners, in that order because the pager adapter and setTabData read
 * what the earlier steps made. lastPosition tracks the shown page so tab taps and swipes stay in
 * step without repeated page switches.
 */
package com.galvetix.galvetix_android.square;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.BaseFragment;
import com.galvetix.galvetix_android.base.ui.component.TabEntity;
import com.galvetix.galvetix_android.databinding.FragmentSquareBinding;

import java.util.ArrayList;

public class SquareFragment extends BaseFragment{

    private FragmentSquareBinding mBinding;
    private ListAlbumFragment listAlbumFragment;
    private GridAlbumFragment gridAlbumFragment;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * -1 means no page has been selected yet, so the first tab selection always moves the pager.
     */
    private int lastPosition = -1;
    /**
     * Must not exceed the length of mTabTitleIds, which initTabEntries indexes up to TAB_SIZE - 1.
     */
    private final int TAB_SIZE = 2;
    private final String TAG = SquareFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_square, container, false);
        initTabEntries();
        initFragment();
        initViewPager();
        setOnClicks();
        return mBinding.getRoot();
    }

    private void setOnClicks() {

    }

    private void initFragment() {
        Log.d(TAG, "initFragment: ");

        gridAlbumFragment = new GridAlbumFragment();
        // New instances are made on each view creation, but FragmentPagerAdapter only calls
        // getItem for a page the child FragmentManager does not already hold.
        listAlbumFragment = new ListAlbumFragment();
    }

    private void initViewPager() {
        mBinding.viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab indicator and records the page, so a later tap on the same
                // tab is ignored by switchFragment.
                mBinding.tabLayout.setCurrentTab(position);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBinding.tabLayout.setTabData(tabEntities);

        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }


            @Override
            public void onTabReselect(int position) {

            }

        });
    }

    void switchFragment(int position){
        // Skips setCurrentItem when the page is already shown.
        if(position != lastPosition) {
            mBinding.viewPager.setCurrentItem(position);
            lastPosition = position;
        }
    }


    private void initTabEntries() {
        // Cleared first because onCreateView runs again whenever the view is recreated, and this
        // field list would otherwise gain duplicate tabs.
        tabEntities.clear();
        for (int i = 0; i < TAB_SIZE; i++) {
            TabEntity tabEntity = new TabEntity(getString(mTabTitleIds[i]), 0, 0);
            tabEntities.add(tabEntity);
        }
    }

    //Fragment Titles array
    private int[] mTabTitleIds = {R.string.usercenter_dynamics, R.string.usercenter_album};

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseGalleryFragment fragment;
            switch (position) {
                case 0:
                    fragment = listAlbumFragment;

                    break;
                case 1:
                    fragment = gridAlbumFragment;
                    break;
                // Any other position falls back to the list fragment, though getCount limits
                // positions to 0 and 1.
                default:
                    fragment = listAlbumFragment;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_SIZE;
        }
    }

}
