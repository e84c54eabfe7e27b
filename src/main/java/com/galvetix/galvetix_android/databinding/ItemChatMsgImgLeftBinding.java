/*
 * Binds the item_chat_msg_img_left layout to typed fields for its time text, avatar, image
 * container and image. The inflate overloads build the view tree and pass through bind, whose tag
 * check guards the constructor. The constructor looks the views up once and marks itself dirty.
 * With no variables or observed fields, executeBindings only clears that flag, so callers fill the
 * exposed views themselves.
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

public class ItemChatMsgImgLeftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id names the slot it takes in the array from mapBindings. Slot 0 is the root, so
        // these use 1 to 4, which matches the casts in the constructor.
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

    public ItemChatMsgImgLeftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four ids above, so adding an id needs both a new slot
        // and a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.chatAvatar = (BezelImageView) bindings[2];
        this.chatImg = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root held the layout tag that bind checked, and it is cleared before setRootTag
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.msgImgLayout = (RelativeLayout) bindings[3];
        this.msgTime = (TextView) bindings[1];
        setRootTag(root);
        // Replaces the field's starting -1 with the single invalidate bit and requests a rebind.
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
            // No variable id is recognised, so every call returns false and leaves the binding
            // unchanged.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observable slots to super, so there is no field whose change
        // could be reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed under the lock invalidateAll uses, so hasPendingBindings
            // turns false after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ItemChatMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatMsgImgLeftBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_chat_msg_img_left, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then goes through bind so the tag check applies
        // as it does for a supplied view.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_chat_msg_img_left, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatMsgImgLeftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgImgLeftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root from this exact layout passes. A view tagged
        // layout/item_chat_msg_img_right_0, for example, throws with that tag in the message.
        if (!"layout/item_chat_msg_img_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatMsgImgLeftBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
