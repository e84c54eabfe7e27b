/*
 * Binds fragment_grid_album, a coordinator root holding one PullLoadMoreRecyclerView, to typed
 * fields. The constructor maps two slots, keeps the root private, exposes the list view, then
 * calls invalidateAll so that the first pass clears the dirty word. With no variables or observed
 * fields, executeBindings has nothing to evaluate, and the word only records whether a pass is
 * due.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class FragmentGridAlbumBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PullLoadMoreRecyclerView tutorGridGalleryRv;
    @NonNull
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler id goes to slot 1, and the constructor reads that slot as a
        // PullLoadMoreRecyclerView.
        sViewsWithIds.put(R.id.tutor_grid_gallery_rv, 1);
    }

    public FragmentGridAlbumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields, matching onFieldChange's default-only switch.
        super(bindingComponent, root, 0);
        // Two slots: the coordinator root at 0 and the recycler at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tutorGridGalleryRv = (PullLoadMoreRecyclerView) bindings[1];
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag, and hasPendingBindings tests for any nonzero value.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under the same lock keeps hasPendingBindings consistent with
            // the pass.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentGridAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGridAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGridAlbumBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_grid_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGridAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGridAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind applies the layout/fragment_grid_album_0 tag check.
        return bind(inflater.inflate(R.layout.fragment_grid_album, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGridAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGridAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException naming the tag it found; the
        // list album layout's root fails here too.
        if (!("layout/fragment_grid_album_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentGridAlbumBinding(bindingComponent, view);
        }
    }
}
