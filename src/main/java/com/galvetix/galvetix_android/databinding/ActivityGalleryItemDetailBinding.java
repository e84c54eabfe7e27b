/*
 * Exposes the gallery item detail layout's views as typed fields: an app bar with a toolbar, a
 * pull-to-load-more list, and an input row holding a message EditText and a send button, all
 * inside a root RelativeLayout. mapBindings fills a seven-slot array using the id table for slots
 * 2 to 6, and the constructor casts each slot into its field. The input row in slot 1 and the root
 * in slot 0 are matched through their tags, which the constructor then clears. Every factory
 * reaches the constructor after bind checks the root's layout tag, and the dirty flag only tracks
 * the initial pass.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class ActivityGalleryItemDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The table starts at slot 2, so action_bar goes to bindings[2] and send_msg_text to
     * bindings[6]; slot 1 is left for the tagged input row.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.toolbar_actionbar, 3);
        sViewsWithIds.put(R.id.gallery_item_detail_prv, 4);
        sViewsWithIds.put(R.id.edit_msg_text, 5);
        sViewsWithIds.put(R.id.send_msg_text, 6);
    }

    public final android.support.design.widget.AppBarLayout actionBar;
    public final android.widget.EditText editMsgText;
    public final PullLoadMoreRecyclerView galleryItemDetailPrv;
    public final android.widget.RelativeLayout inputTextLayout;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.Button sendMsgText;
    public final android.support.v7.widget.Toolbar toolbarActionbar;

    /**
     * Starts with every bit set so the binding reports pending work right away.
     */
    private long mDirtyFlags = -1L;

    public ActivityGalleryItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Seven slots: the root at 0, inputTextLayout at 1, and the five ids at 2 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionBar = (AppBarLayout) bindings[2];
        this.editMsgText = (EditText) bindings[5];
        this.galleryItemDetailPrv = (PullLoadMoreRecyclerView) bindings[4];
        // Slot 1 has no entry in the id table, so this view is filled from its tag rather than by
        // id.
        this.inputTextLayout = (RelativeLayout) bindings[1];
        // Clears the tag that mapBindings matched on, as is done for the root below.
        this.inputTextLayout.setTag(null);

        this.mboundView0 = (RelativeLayout) bindings[0];
        // With the root's layout tag gone, a second bind on this same root fails its tag check.
        this.mboundView0.setTag(null);
        this.sendMsgText = (Button) bindings[6];
        this.toolbarActionbar = (Toolbar) bindings[3];

        setRootTag(root);

        // Flags the binding dirty and requests the first rebind.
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
        // Pending until executeBindings zeroes the flags under this same lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * No variables are declared, so every id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags under the lock; nothing is bound, so the reset is the whole
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityGalleryItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which may attach the new layout to root when attachToRoot
        // is true.
        return (ActivityGalleryItemDetailBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.activity_gallery_item_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityGalleryItemDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryItemDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then checks the tag through bind.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.activity_gallery_item_detail, null, false), bindingComponent);
    }
    public static ActivityGalleryItemDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGalleryItemDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from other layouts and untagged views throw here; a null view throws a
        // NullPointerException from getTag first.
        if (!"layout/activity_gallery_item_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGalleryItemDetailBinding(bindingComponent, view);
    }
}
