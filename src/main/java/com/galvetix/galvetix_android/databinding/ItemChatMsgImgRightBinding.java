/*
 * Gives typed access to the views of item_chat_msg_img_right: time text, avatar, image container
 * and image. Each inflate overload ends in bind or in DataBindingUtil, and bind constructs only
 * after the root's tag names this layout. The constructor then resolves the views once and flags
 * itself for a first pass. There are no variables or observed fields, so executeBindings just
 * resets the flag and the caller sets the views.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

public class ItemChatMsgImgRightBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These are slot numbers for mapBindings. Slot 0 belongs to the root, so the four ids take
        // 1 to 4, the same indexes cast in the constructor.
        sViewsWithIds.put(R.id.msg_time, 1);
        sViewsWithIds.put(R.id.chat_avatar, 2);
        sViewsWithIds.put(R.id.msg_img_layout, 3);
        sViewsWithIds.put(R.id.chat_img, 4);
    }
    // views
    @NonNull
    public final BezelImageView chatAvatar;
    @NonNull
    public final ImageView chatImg;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout msgImgLayout;
    @NonNull
    public final TextView msgTime;

    public ItemChatMsgImgRightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots, the root and the four ids, so this count and the map above must
        // grow together.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.chatAvatar = (BezelImageView) bindings[2];
        this.chatImg = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind matched on the root, ahead of setRootTag attaching this
        // binding to it.
        this.mboundView0.setTag(null);
        this.msgImgLayout = (RelativeLayout) bindings[3];
        this.msgTime = (TextView) bindings[1];
        setRootTag(root);
        // Sets the one invalidate bit, overwriting the -1 initial value, and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // No variables are declared, so any id gives false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super means no observable field is registered, so no field change is
        // ever tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means hasPendingBindings reports
            // false once this runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ItemChatMsgImgRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgImgRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatMsgImgRightBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_chat_msg_img_right, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatMsgImgRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgImgRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, and bind then checks the tag just as it does for
        // a caller's view.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_chat_msg_img_right, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatMsgImgRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgImgRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatch, such as a root tagged layout/item_chat_msg_img_left_0, throws and names the
        // tag it found.
        if (!"layout/item_chat_msg_img_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatMsgImgRightBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
