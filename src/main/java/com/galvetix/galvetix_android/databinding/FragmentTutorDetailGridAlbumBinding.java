/*
 * Binds the fragment_tutor_detail_grid_album layout: a CoordinatorLayout root and one
 * PullLoadMoreRecyclerView, the only view with an id. Callers get an instance from inflate or from
 * bind. bind requires the root's tag to name this layout before it calls the constructor. The
 * constructor resolves the recycler view through mapBindings and sViewsWithIds. Because the layout
 * binds no expressions or variables, invalidateAll, hasPendingBindings and executeBindings only
 * set, read and clear mDirtyFlags under a lock on this.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class FragmentTutorDetailGridAlbumBinding extends ViewDataBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the single id-to-slot entry; slot 0 stays the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding is pending until the first rebind.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout mboundView0;
    public final PullLoadMoreRecyclerView tutorGridGalleryRv;

    public FragmentTutorDetailGridAlbumBinding(DataBindingComponent component, View root) {
        super(component, root, 0);

        // Two slots: the root at 0 and tutor_grid_gallery_rv at 1, which must be a
        // PullLoadMoreRecyclerView in the layout or the cast throws.
        Object[] bindings = mapBindings(component, root, 2, sIncludes, sViewsWithIds);

        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clearing the layout tag means binding this same root a second time fails.
        this.mboundView0.setTag(null);
        this.tutorGridGalleryRv = (PullLoadMoreRecyclerView) bindings[1];

        setRootTag(root);
        // Schedules the initial rebind, which only resets the flag.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change prompts a rebind.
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
        // No variables are declared, so any id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only clear the dirty flags.
        synchronized (this) {
            // No view values to write; resetting to 0 ends the pending state.
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentTutorDetailGridAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorDetailGridAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTutorDetailGridAlbumBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tutor_detail_grid_album, root, attachToRoot, bindingComponent);
    }

    public static FragmentTutorDetailGridAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorDetailGridAlbumBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes the root through bind for validation.
        return bind(inflater.inflate(R.layout.fragment_tutor_detail_grid_album, null, false), bindingComponent);
    }

    public static FragmentTutorDetailGridAlbumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTutorDetailGridAlbumBinding bind(View view, DataBindingComponent bindingComponent) {
        // Exact tag match required; otherwise, including a null tag, a RuntimeException reports
        // the tag found.
        if ("layout/fragment_tutor_detail_grid_album_0".equals(view.getTag())) {
            return new FragmentTutorDetailGridAlbumBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tutor_grid_gallery_rv, 1);
    }
}
