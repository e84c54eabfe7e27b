/*
 * Wraps the inflated activity_show_bigimg layout, a frame around one image exposed as bigImg, with
 * nothing to bind. Each inflate and bind overload ends in the constructor. The constructor maps
 * the views, attaches the binding to the root and requests a first pass, and that pass only clears
 * the single dirty bit. bind rejects any view whose tag is not this layout's root tag before a
 * cast is tried.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvetix.galvetix_android.R;

/**
 * Holds the full-screen image of activity_show_bigimg. No variables are declared, so binding
 * never writes to the views.
 */
public class ActivityShowBigimgBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // big_img takes slot 1 because slot 0 is reserved for the root, which is why two slots are
        // mapped below.
        sViewsWithIds.put(R.id.big_img, 1);
    }
    // views
    @NonNull
    public final ImageView bigImg;
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityShowBigimgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are reserved, which matches an onFieldChange that always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.bigImg = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // With the root's tag now null, a later bind on this same view throws rather than building
        // a second binding.
        this.mboundView0.setTag(null);
        // Keeps this binding on the root so the view can lead back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // invalidations in a row lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever invalidateAll has run since the last executeBindings.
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
        // Nothing is registered, so there is never a field to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ActivityShowBigimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowBigimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id decides which binding class DataBindingUtil builds, so the cast matches
        // only activity_show_bigimg.
        return (ActivityShowBigimgBinding) DataBindingUtil.inflate(inflater, R.layout.activity_show_bigimg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShowBigimgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowBigimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked by bind like any other view.
        return bind(inflater.inflate(R.layout.activity_show_bigimg, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShowBigimgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShowBigimgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or already-bound root, whose tag is null, throws with the tag it actually
        // carries.
        if (!"layout/activity_show_bigimg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShowBigimgBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
