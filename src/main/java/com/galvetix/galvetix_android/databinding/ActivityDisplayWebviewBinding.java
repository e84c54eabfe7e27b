/*
 * Exposes the views of the web view screen layout as typed fields: a progress bar, a web view and
 * the root LinearLayout. The static id table tells mapBindings which slot of its result array each
 * view goes in, and the constructor casts those slots into the final fields. All inflate and bind
 * factories end in that constructor, and bind checks the root's layout tag first. No variables or
 * expressions are bound, so the dirty flag only records whether the single initial binding pass is
 * still pending.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvetix.galvetix_android.R;

public class ActivityDisplayWebviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot table: progressbar goes to bindings[1] and display_webview to bindings[2], while
     * slot 0 is reserved for the tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.display_webview, 2);
    }

    public final android.webkit.WebView displayWebview;
    private final android.widget.LinearLayout mboundView0;

    public final android.widget.ProgressBar progressbar;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs;
     * after that only bit 0x1 is ever set.
     */
    private long mDirtyFlags = -1L;

    public ActivityDisplayWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots, the root at 0 plus the two ids above; each cast below relies on its index
        // matching the table, or it fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.displayWebview = (WebView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain layout tag that bind checked on this root, so handing the same root to
        // bind again throws.
        this.mboundView0.setTag(null);
        this.progressbar = (ProgressBar) bindings[1];

        setRootTag(root);

        // Sets the dirty flag and requests a rebind, so executeBindings runs once for the new
        // binding.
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
    /**
     * The layout declares no variables, so every variable id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the same lock as hasPendingBindings; with nothing
        // bound, zeroing them is the only effect.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityDisplayWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDisplayWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityDisplayWebviewBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.activity_display_webview, root, attachToRoot, bindingComponent);
    }
    public static ActivityDisplayWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDisplayWebviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's layout params are not
        // resolved against a parent, then routes through bind's tag check.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.activity_display_webview, null, false), bindingComponent);
    }
    public static ActivityDisplayWebviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDisplayWebviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout or an untagged view fails this check; a null view throws a
        // NullPointerException at getTag before the comparison.
        if (!"layout/activity_display_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDisplayWebviewBinding(bindingComponent, view);
    }
}
