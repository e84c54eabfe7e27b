/*
 * Wraps fragment_tutor_detail_list_album, whose root coordinator holds a PullLoadMoreRecyclerView
 * exposed as tutorListGalleryRv. Nothing is bound, so the list gets its data only through code
 * that uses that field directly. All inflate and bind paths end in the constructor. The
 * constructor maps the two views and schedules a pass that only clears the single dirty bit. bind
 * checks the root tag first and throws when it is not this layout's.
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

/**
 * Holds the gallery list of fragment_tutor_detail_list_album, with no bound variables.
 */
public class FragmentTutorDetailListAlbumBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tutor_list_gallery_rv goes into slot 1, after the root in slot 0, which is why two slots
        // are mapped below.
        sViewsWithIds.put(R.id.tutor_list_gallery_rv, 1);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final PullLoadMoreRecyclerView tutorListGalleryRv;

    public FragmentTutorDetailListAlbumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, since there is no variable to watch.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root's tag becomes null here, so a second bind on the same view throws.
        this.mboundView0.setTag(null);
        this.tutorListGalleryRv = (PullLoadMoreRecyclerView) bindings[1];
        setRootTag(root);
        // Flag 0x1 stays set, so hasPendingBindings is true until the scheduled pass has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Scheduled rather than run at once, so repeated calls share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so false is always returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registrations no field change can reach here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the flags are cleared.
        synchronized(this) {
            // Clearing the flag is all a pass does; tutorListGalleryRv is never written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static FragmentTutorDetailListAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTutorDetailListAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because the layout id makes DataBindingUtil build this class.
        return (FragmentTutorDetailListAlbumBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tutor_detail_list_album, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTutorDetailListAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTutorDetailListAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then put through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_tutor_detail_list_album, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTutorDetailListAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTutorDetailListAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not carrying this layout's root tag, including a root already bound, fails with
        // the tag it had.
        if (!"layout/fragment_tutor_detail_list_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTutorDetailListAlbumBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
