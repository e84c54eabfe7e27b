/*
 * Binds a single image URL to a square image view inside a LinearLayout root, for one grid gallery
 * cell. Callers get an instance from inflate or bind, then call setImageUrl directly or through
 * setVariable. Each call sets dirty bit 0x1 and requests a rebind. executeBindings later takes and
 * clears the bits under the instance lock and passes the URL to BitmapUtils.loadGalleryImage.
 * invalidateAll uses bit 0x2, so a new binding loads the image even before any URL is set; in that
 * case the URL passed is null.
 */
package com.galvetix.galvetix_android.databinding;

import android.view.View;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.app.common.BitmapUtils;

public class ItemGridGalleryBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final com.galvetix.galvetix_android.base.widget.SqureImageView gridGalleryImage;
    private final android.widget.LinearLayout mboundView0;
    private String mImageUrl;

    public ItemGridGalleryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects 2 views by index: 0 is the root layout and 1 is the image.
        // sViewsWithIds is null, so no view is looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.gridGalleryImage = (com.galvetix.galvetix_android.base.widget.SqureImageView) bindings[1];
        // The view was found by its binding tag during mapBindings, and that tag is cleared once
        // the reference is held.
        this.gridGalleryImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Bit 0x2 is set here, so the first executeBindings pass loads the image even if
        // setImageUrl is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags instead of OR-ing into them. A pending 0x1 is
                // therefore dropped, but both bits fall under the 0x3 mask in executeBindings, so
                // the outcome is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether set by setImageUrl or by invalidateAll, counts as a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // Any other id returns false, so this layout never accepts a foreign variable.
                case BR.imageUrl :
                    setImageUrl((String) variable);
                    return true;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

        public void setImageUrl(String ImageUrl) {
            this.mImageUrl = ImageUrl;
            synchronized(this) {
                // The field is written before the lock is taken, so executeBindings always reads
                // the most recently set URL.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.imageUrl);
            super.requestRebind();
        }
        public String getImageUrl() {
            return mImageUrl;
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock. A setter that runs during this pass
            // sets a fresh bit, which triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String imageUrl = mImageUrl;

        // Either the URL bit 0x1 or the invalidate bit 0x2 reloads the image. With neither set,
        // the view is left alone.
        if ((dirtyFlags & 0x3L) != 0) {

            BitmapUtils.loadGalleryImage(this.gridGalleryImage, imageUrl);
        }
    }

    public static ItemGridGalleryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGridGalleryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemGridGalleryBinding) android.databinding.DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_grid_gallery, root, attachToRoot, bindingComponent);
    }
    public static ItemGridGalleryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGridGalleryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // is checked.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_grid_gallery, null, false), bindingComponent);
    }
    public static ItemGridGalleryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGridGalleryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's marker string. A view inflated from any other
        // layout is rejected with a RuntimeException that reports the tag actually found.
        if (!"layout/item_grid_gallery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGridGalleryBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): null
    flag mapping end*/
}
