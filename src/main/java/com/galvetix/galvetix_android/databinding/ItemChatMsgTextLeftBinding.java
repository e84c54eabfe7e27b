/*
 * Binds the item_chat_msg_text_left layout to typed fields for the time text, avatar, text
 * container and a JustifyTextView holding the message. Inflation runs through DataBindingUtil or
 * bind, and bind refuses any root whose tag names another layout before the constructor maps the
 * views. The constructor then sets the single dirty bit. Nothing is bound, so executeBindings only
 * clears that bit and the caller writes the message and time into the exposed views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;
import com.galvetix.galvetix_android.base.widget.JustifyTextView;

public class ItemChatMsgTextLeftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 of the mapBindings array is the root, so these ids sit at 1 to 4, the indexes the
        // constructor casts from.
        sViewsWithIds.put(R.id.msg_time, 1);
        sViewsWithIds.put(R.id.chat_avatar, 2);
        sViewsWithIds.put(R.id.msg_text_layout, 3);
        sViewsWithIds.put(R.id.chat_text_content, 4);
    }
    // views
    @NonNull
    public final BezelImageView chatAvatar;
    @NonNull
    public final JustifyTextView chatTextContent;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout msgTextLayout;
    @NonNull
    public final TextView msgTime;

    public ItemChatMsgTextLeftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 5 must cover slot 0 plus every id mapped above, or the higher indexes
        // would be out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.chatAvatar = (BezelImageView) bindings[2];
        // Slot 4 is cast to JustifyTextView, so the view with chat_text_content in the layout must
        // be that type or the cast throws.
        this.chatTextContent = (JustifyTextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag bind just checked, before setRootTag puts this binding on the root.
        this.mboundView0.setTag(null);
        this.msgTextLayout = (RelativeLayout) bindings[3];
        this.msgTime = (TextView) bindings[1];
        setRootTag(root);
        // The constructor ends by replacing the -1 starting value with 0x1 and requesting a
        // rebind.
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
            // Any variable id returns false because this binding declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The lock pairs with invalidateAll, so a concurrent invalidation either lands before
            // this clear or sets the bit again afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ItemChatMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatMsgTextLeftBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_chat_msg_text_left, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent and false attach give a detached root, which bind then verifies by tag.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_chat_msg_text_left, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatMsgTextLeftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgTextLeftBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A text-right or image root fails this comparison and throws, and a view with no tag
        // fails too.
        if (!"layout/item_chat_msg_text_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatMsgTextLeftBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
