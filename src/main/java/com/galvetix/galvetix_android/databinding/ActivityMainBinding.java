/*
 * Holds typed references to the main screen's coordinator root, app bar, toolbar, tab strip and
 * pager. All of them are filled once, when the constructor walks the inflated tree through
 * mapBindings. Every inflate and bind overload ends in that constructor, either directly through
 * bind or through DataBindingUtil. No expressions are bound, so the dirty flag only tracks whether
 * a rebind has been requested.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.galvetix.galvetix_android.R;

public class ActivityMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 4 are assigned by id. Slot 0, the root, is the only view located through its
     * layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout mainAppbarLayout;
    public final CoordinatorLayout myCoordinatorLayout;
    public final ViewPager pager;
    public final CommonTabLayout tabLayout;
    public final Toolbar toolbarActionbar;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_appbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar_actionbar, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.pager, 4);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings;
        // 5 is the array size, one more than the highest slot, 4. Giving a view slot 5 would
        // require raising this count.
        bindings = this.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // This view is found by id, so unlike the root its tag is not cleared.
        this.mainAppbarLayout = (AppBarLayout) bindings[1];
        this.myCoordinatorLayout = (CoordinatorLayout) bindings[0];
        // Removes the marker string that bind validated. setRootTag then links this binding to the
        // root view.
        this.myCoordinatorLayout.setTag(null);
        this.pager = (ViewPager) bindings[4];
        this.tabLayout = (CommonTabLayout) bindings[3];
        this.toolbarActionbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for the whole layout, because there is nothing finer to
            // invalidate. requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root comes back detached and must still pass the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

}
