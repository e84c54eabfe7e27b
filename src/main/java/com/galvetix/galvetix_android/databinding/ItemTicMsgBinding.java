/*
 * Gives typed access to the seven views of the item_tic_msg layout: a relative-layout root, an
 * avatar, a text container, three text views and a square image, none of them bound to any
 * variable. The static inflate overloads either hand the layout id to DataBindingUtil or inflate
 * the layout detached and pass it to bind, which checks the root tag before calling the
 * constructor. The constructor copies views from the slots that mapBindings returns into the
 * fields, then invalidateAll marks the binding dirty. executeBindings only clears that mark, as
 * there are no expressions to apply.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;
import com.galvetix.galvetix_android.base.widget.SqureImageView;

public class ItemTicMsgBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so the ids
     * take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final RelativeLayout msgTextLayout;
    private final RelativeLayout rootLayout;
    public final BezelImageView ticAvatar;
    public final TextView ticMsgContent;
    public final TextView ticMsgTime;
    public final TextView ticMsgTypeContent;
    public final SqureImageView ticTweetImg;

    static {
        sViewsWithIds.put(R.id.tic_avatar, 1);
        sViewsWithIds.put(R.id.msg_text_layout, 2);
        sViewsWithIds.put(R.id.tic_msg_type_content, 3);
        sViewsWithIds.put(R.id.tic_msg_content, 4);
        sViewsWithIds.put(R.id.tic_msg_time, 5);
        sViewsWithIds.put(R.id.tic_tweet_img, 6);
    }

    public ItemTicMsgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll, at the end of the constructor, narrows it
        // to 1.
        this.mDirtyFlags = -1;
        // 7 slots: the root plus the six ids in sViewsWithIds; the casts below depend on each slot
        // holding the view type its index was mapped to.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.msgTextLayout = (RelativeLayout) bindings[2];
        this.ticAvatar = (BezelImageView) bindings[1];
        this.ticMsgContent = (TextView) bindings[4];
        this.ticMsgTime = (TextView) bindings[5];
        this.ticMsgTypeContent = (TextView) bindings[3];
        this.ticTweetImg = (SqureImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables are handled here, so every id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemTicMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTicMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTicMsgBinding) DataBindingUtil.inflate(inflater, R.layout.item_tic_msg, root, attachToRoot, bindingComponent);
    }

    public static ItemTicMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTicMsgBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false yields a detached root, whose tag bind then
        // checks.
        return bind(inflater.inflate(R.layout.item_tic_msg, null, false), bindingComponent);
    }

    public static ItemTicMsgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTicMsgBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a view with no tag fails the check instead of
        // throwing NullPointerException, and reaches the RuntimeException below.
        if ("layout/item_tic_msg_0".equals(view.getTag())) {
            return new ItemTicMsgBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
