/*
 * Binds the practice history layout, a linear root holding one pull-to-load-more list, and exposes
 * that list as a public field. The constructor maps the inflated tree in one pass and registers
 * the binding on the root. All the static factories reach the constructor, and bind rejects any
 * view whose tag is not this layout's marker. Flag handling covers only a pending-rebind bit,
 * because no data is bound.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class ActivityPracticeHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final PullLoadMoreRecyclerView practiceHistoryRv;
    private final LinearLayout rootLayout;
    /**
     * -1 sets all 64 bits. The value only matters as zero versus nonzero.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.practice_history_rv, 1);
    }

    public ActivityPracticeHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings;
        // There are two slots: 0 for the tagged root and 1 for the list. Any slot index of 2 or
        // higher would fall outside the array.
        bindings = this.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The list was found by id, so its tag stays as it was.
        this.practiceHistoryRv = (PullLoadMoreRecyclerView) bindings[1];
        setRootTag(root);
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so the id is ignored and false tells the caller that
        // nothing was set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock means a concurrent invalidateAll either
            // lands before the copy or sets the bit again afterwards, for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityPracticeHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPracticeHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When a parent and attachToRoot are passed, DataBindingUtil inflates this layout and
        // creates the binding itself. The result is then cast to this class.
        return (ActivityPracticeHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_practice_history, root, attachToRoot, bindingComponent);
    }

    public static ActivityPracticeHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPracticeHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_practice_history, null, false), bindingComponent);
    }

    public static ActivityPracticeHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPracticeHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without a tag, or one tagged for another layout, throws a RuntimeException that
        // carries the tag it found.
        if (!"layout/activity_practice_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPracticeHistoryBinding(bindingComponent, view);
    }

}
