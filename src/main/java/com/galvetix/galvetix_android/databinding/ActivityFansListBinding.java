/*
 * Exposes the fans list layout's views as typed fields: a pull-to-load-more RecyclerView inside a
 * root LinearLayout. A one-entry id table places the list in slot 1, mapBindings fills a two-slot
 * array from the root, and the constructor casts the slots into fields. The inflate and bind
 * factories all end in that constructor, after bind checks the root's layout tag. No data is
 * bound, so the dirty flag only marks the pending initial pass.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class ActivityFansListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only fans_linear_rv is looked up by id, and it goes to bindings[1].
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fans_linear_rv, 1);
    }

    public final PullLoadMoreRecyclerView fansLinearRv;
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1 so the binding reports pending work before invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityFansListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots: the tagged root at 0 and the list at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fansLinearRv = (PullLoadMoreRecyclerView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; calling bind again on the same root then
        // throws.
        this.mboundView0.setTag(null);

        setRootTag(root);

        // Marks the binding dirty and requests a rebind, so the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock executeBindings uses to clear them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * No variables are declared for this layout, so false is returned for every id.
     */
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags atomically; with nothing bound, that reset is all this pass
        // does.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityFansListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFansListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFansListBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.activity_fans_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityFansListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFansListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and validates the result through bind.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.activity_fans_list, null, false), bindingComponent);
    }
    public static ActivityFansListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFansListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views from other layouts and untagged views; a null view fails earlier with a
        // NullPointerException from getTag.
        if (!"layout/activity_fans_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFansListBinding(bindingComponent, view);
    }
}
