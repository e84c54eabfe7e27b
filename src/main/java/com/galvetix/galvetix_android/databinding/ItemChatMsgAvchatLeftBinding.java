/*
 * Binds the incoming call row and exposes its time TextView and avatar image for the chat adapter
 * to fill. No view is bound by an expression, so the dirty-flag cycle only sets and clears one
 * bit. The constructor maps the views once, clears the root's layout tag and requests a first
 * rebind. Instances come only from inflate or bind, and bind checks the root's layout tag before
 * building.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

/**
 * Incoming video call notice in the chat list. The adapter sets the time and the avatar; no
 * variables are declared.
 */
public class ItemChatMsgAvchatLeftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.msg_time, 1);
        sViewsWithIds.put(R.id.chat_avatar, 2);
    }
    // views
    @NonNull
    public final BezelImageView chatAvatar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView msgTime;

    public ItemChatMsgAvchatLeftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root RelativeLayout, 1 the time text and 2 the avatar, the last
        // two found by their ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.chatAvatar = (BezelImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a second bind on the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.msgTime = (TextView) bindings[1];
        setRootTag(root);
        // Requests one rebind even though it writes nothing, so hasPendingBindings stays true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag and stands just for a full refresh.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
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
        // Nothing here is observed, so no field change ever forces a rebind.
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
    public static ItemChatMsgAvchatLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgAvchatLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the class through the generated mapper by layout id, so the cast
        // holds only for this layout.
        return (ItemChatMsgAvchatLeftBinding) DataBindingUtil.inflate(inflater, R.layout.item_chat_msg_avchat_left, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatMsgAvchatLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgAvchatLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are dropped; the view is returned
        // unattached and bound directly.
        return bind(inflater.inflate(R.layout.item_chat_msg_avchat_left, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatMsgAvchatLeftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgAvchatLeftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, fails here with a RuntimeException
        // that names its tag.
        if (!"layout/item_chat_msg_avchat_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatMsgAvchatLeftBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
