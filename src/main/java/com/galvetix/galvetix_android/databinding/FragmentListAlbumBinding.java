/*
 * Binds fragment_list_album, a coordinator root with one PullLoadMoreRecyclerView, to typed
 * fields. It mirrors FragmentGridAlbumBinding except for the layout, the view id and the expected
 * root tag. The constructor fills two mapped slots and calls invalidateAll. The only state is a
 * dirty word, set to 1 by invalidateAll and cleared by executeBindings, which has no expressions
 * to run.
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

public class FragmentListAlbumBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PullLoadMoreRecyclerView tutorListGalleryRv;
    @NonNull
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the recycler is listed; the coordinator root is slot 0 and is not exposed as a
        // public field.
        sViewsWithIds.put(R.id.tutor_list_gallery_rv, 1);
    }

    public FragmentListAlbumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 must exceed the highest slot index used, here 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The recycler cast reads slot 1, matching the table above.
        this.tutorListGalleryRv = (PullLoadMoreRecyclerView) bindings[1];
        this.setRootTag(root);
        // Makes hasPendingBindings true until the first pass, even though the layout has no
        // variables.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll, and false once executeBindings has cleared
            // the word.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no local id is ever matched, so every change report returns
        // false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The pass only resets the flags, since the recycler has no bound values to update.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentListAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true, the inflated view is added to that parent.
        return (FragmentListAlbumBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_list_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentListAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_list_album, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentListAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view whose tag isn't layout/fragment_list_album_0,
        // including the grid album's root or an untagged view.
        if (!("layout/fragment_list_album_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentListAlbumBinding(bindingComponent, view);
        }
    }
}
