/*
 * Binds the fragment_square layout, whose CoordinatorLayout root holds two id-bearing views: a
 * CommonTabLayout and a ViewPager. Instances come from inflate or bind, and bind accepts a root
 * only when its tag names this layout. The constructor pulls both views from one mapBindings call,
 * using sViewsWithIds for slot positions. With nothing to bind, the synchronized dirty-flag
 * methods only clear the pending state after the first rebind.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.galvetix.galvetix_android.R;

public class FragmentSquareBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the two ids; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit set until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout mboundView0;
    public final CommonTabLayout tabLayout;
    public final ViewPager viewPager;

    public FragmentSquareBinding(DataBindingComponent component, View root) {
        super(component, root, 0);

        // Three slots: the root at 0, tab_layout at 1 and view_pager at 2, each cast to the type
        // the layout must declare.
        Object[] bindings = mapBindings(component, root, 3, sIncludes, sViewsWithIds);

        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // With the layout tag removed, a later bind on this same root throws.
        this.mboundView0.setTag(null);
        this.tabLayout = (CommonTabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];

        setRootTag(root);
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only clear the dirty flags.
        synchronized (this) {
            // The rebind writes nothing to the views, so it only resets the flag.
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentSquareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSquareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSquareBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_square, root, attachToRoot, bindingComponent);
    }

    public static FragmentSquareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSquareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attach; bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_square, null, false), bindingComponent);
    }

    public static FragmentSquareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSquareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this string, null included, leads to the exception.
        if ("layout/fragment_square_0".equals(view.getTag())) {
            return new FragmentSquareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }
}
