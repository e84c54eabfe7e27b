/*
 * Holds typed references to the views of a practice-history row whose root is a SwipeLayout: an
 * avatar, a title, a tutor name, a time, and two label views for price and duration. The binding
 * declares no variables, so setVariable rejects every id and executeBindings only clears the dirty
 * flags. The caller fills the exposed views directly. Every inflate overload reaches the
 * constructor through the layout-tag check in bind or in DataBindingUtil.inflate.
 */
package com.galvetix.galvetix_android.databinding;

import android.view.View;

import com.galvetix.galvetix_android.R;

public class ItemPracticeHistoryBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each of the six child views is found by id. Index 0 is left for the root, which is found
        // by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_practice_history_avatar, 1);
        sViewsWithIds.put(R.id.item_practice_history_title, 2);
        sViewsWithIds.put(R.id.item_practice_history_tutor_name, 3);
        sViewsWithIds.put(R.id.item_practice_history_time, 4);
        sViewsWithIds.put(R.id.item_practice_history_price, 5);
        sViewsWithIds.put(R.id.item_practice_history_duration_time, 6);
    }
    public final com.galvetix.galvetix_android.base.widget.BezelImageView itemPracticeHistoryAvatar;
    public final me.drakeet.labelview.LabelView itemPracticeHistoryDurationTime;
    public final me.drakeet.labelview.LabelView itemPracticeHistoryPrice;
    public final android.widget.TextView itemPracticeHistoryTime;
    public final android.widget.TextView itemPracticeHistoryTitle;
    public final android.widget.TextView itemPracticeHistoryTutorName;
    private final com.daimajia.swipe.SwipeLayout mboundView0;

    public ItemPracticeHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 7 slots: the SwipeLayout root at 0 and the six id-mapped children at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.itemPracticeHistoryAvatar = (com.galvetix.galvetix_android.base.widget.BezelImageView) bindings[1];
        this.itemPracticeHistoryDurationTime = (me.drakeet.labelview.LabelView) bindings[6];
        this.itemPracticeHistoryPrice = (me.drakeet.labelview.LabelView) bindings[5];
        this.itemPracticeHistoryTime = (android.widget.TextView) bindings[4];
        this.itemPracticeHistoryTitle = (android.widget.TextView) bindings[2];
        this.itemPracticeHistoryTutorName = (android.widget.TextView) bindings[3];
        this.mboundView0 = (com.daimajia.swipe.SwipeLayout) bindings[0];
        // Only the root is located by tag, so only the root has its tag cleared; the children,
        // found by id, keep theirs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Setting it makes hasPendingBindings return true until the
                // next executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared for this layout, so every id returns false and the caller
            // is told the variable was not accepted.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the entire pass. Nothing is written to the views, so their
            // contents stay whatever the caller last set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    public static ItemPracticeHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPracticeHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPracticeHistoryBinding) android.databinding.DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_practice_history, root, attachToRoot, bindingComponent);
    }
    public static ItemPracticeHistoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPracticeHistoryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation followed by the tag check in bind.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_practice_history, null, false), bindingComponent);
    }
    public static ItemPracticeHistoryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPracticeHistoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from a different layout carries a different tag. It causes a RuntimeException
        // here instead of a failed cast inside the constructor.
        if (!"layout/item_practice_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPracticeHistoryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
