/*
 * Gives typed access to the views of one recent-contact row inside a RelativeLayout: an avatar,
 * the contact name, the last message and its time, and an unread counter. No variables or
 * expressions are bound, so the caller sets text and images on the public fields itself.
 * executeBindings does nothing beyond resetting the dirty flag. Both bind overloads check the
 * layout tag before constructing.
 */
package com.galvetix.galvetix_android.databinding;

import android.view.View;

import com.galvetix.galvetix_android.R;

public class ItemRecentContactListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five children are located by id at indexes 1 to 5; index 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_avatar, 1);
        sViewsWithIds.put(R.id.contact_name, 2);
        sViewsWithIds.put(R.id.last_msg, 3);
        sViewsWithIds.put(R.id.last_msg_time, 4);
        sViewsWithIds.put(R.id.unread_msg, 5);
    }
    public final com.galvetix.galvetix_android.base.widget.BezelImageView contactAvatar;
    public final android.widget.TextView contactName;
    public final android.widget.TextView lastMsg;
    public final android.widget.TextView lastMsgTime;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView unreadMsg;

    public ItemRecentContactListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 6 slots in total: the root plus the five id-mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contactAvatar = (com.galvetix.galvetix_android.base.widget.BezelImageView) bindings[1];
        this.contactName = (android.widget.TextView) bindings[2];
        this.lastMsg = (android.widget.TextView) bindings[3];
        this.lastMsgTime = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root was found by tag, so it is the only view whose tag is cleared.
        this.mboundView0.setTag(null);
        this.unreadMsg = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first pass runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Every variable id is rejected, because this layout declares none.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flag is all the pass does. The text and images on the public fields
            // are left as the caller set them.
            mDirtyFlags = 0;
        }

    }

    public static ItemRecentContactListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRecentContactListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemRecentContactListBinding) android.databinding.DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_recent_contact_list, root, attachToRoot, bindingComponent);
    }
    public static ItemRecentContactListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRecentContactListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_recent_contact_list, null, false), bindingComponent);
    }
    public static ItemRecentContactListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRecentContactListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's marker string. A mismatched view throws a
        // RuntimeException that reports the tag it carried.
        if (!"layout/item_recent_contact_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecentContactListBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
