/*
 * Binds item_chat_msg_text_right to typed fields for the time text, avatar, text container and the
 * JustifyTextView carrying the message. Callers create it through the inflate overloads or bind an
 * existing root, and bind checks the root's tag names this layout before constructing. The
 * constructor maps the five views once and marks itself dirty. With nothing bound, executeBindings
 * only resets the dirty bit, and the exposed views are filled by the caller.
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

public class ItemChatMsgTextRightBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The mapBindings array reserves slot 0 for the root, so these four ids fill slots 1 to 4
        // in the order the constructor reads them.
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

    public ItemChatMsgTextRightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 is the root plus four ids. Any id added to the map needs this number raised to
        // match.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.chatAvatar = (BezelImageView) bindings[2];
        // The cast to JustifyTextView holds only while chat_text_content is declared as that class
        // in the layout.
        this.chatTextContent = (JustifyTextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag that bind compared, before setRootTag records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.msgTextLayout = (RelativeLayout) bindings[3];
        this.msgTime = (TextView) bindings[1];
        setRootTag(root);
        // Overwrites the initial -1 with flag 0 and asks for a rebind.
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
            // No variables exist, so the result is false for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slot was reserved in the constructor, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock shared with invalidateAll makes hasPendingBindings false
            // until the next invalidation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ItemChatMsgTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemChatMsgTextRightBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_chat_msg_text_right, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatMsgTextRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Builds a root with no parent and no attach, then sends it through bind so its tag is
        // checked.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_chat_msg_text_right, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatMsgTextRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatMsgTextRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's tag passes, so a root tagged layout/item_chat_msg_text_left_0 throws
        // here with that tag in the message.
        if (!"layout/item_chat_msg_text_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatMsgTextRightBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
