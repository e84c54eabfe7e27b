/*
 * Binds the four views of activity_chat_list — the message list, the text input, the send text and
 * the tab strip — to typed fields. Callers obtain it through inflate or bind, and both paths reach
 * the constructor, with bind first checking the root's tag. The constructor fills the fields from
 * a five-slot array, clears the root tag and requests a rebind. The layout has no expressions, so
 * all the binding ever does is set and clear one dirty flag under its own lock.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

/**
 * Holds the views of activity_chat_list: the message list, the input row and the tab strip that
 * picks text, gallery or camera. No variables are declared, so binding never writes to the
 * views.
 */
public class ActivityChatListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers here are slot indexes, not ordering. The constructor reads chat_list_rv from
        // 1, edit_msg_text from 2, send_msg_text from 3 and msg_tab_layout from 4.
        sViewsWithIds.put(R.id.chat_list_rv, 1);
        sViewsWithIds.put(R.id.edit_msg_text, 2);
        sViewsWithIds.put(R.id.send_msg_text, 3);
        sViewsWithIds.put(R.id.msg_tab_layout, 4);
    }
    // views
    @NonNull
    public final PullLoadMoreRecyclerView chatListRv;
    @NonNull
    public final EditText editMsgText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CommonTabLayout msgTabLayout;
    @NonNull
    public final TextView sendMsgText;

    public ActivityChatListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: four ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.chatListRv = (PullLoadMoreRecyclerView) bindings[1];
        this.editMsgText = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag, so a second bind on this root throws instead of making a second
        // binding.
        this.mboundView0.setTag(null);
        this.msgTabLayout = (CommonTabLayout) bindings[4];
        this.sendMsgText = (TextView) bindings[3];
        setRootTag(root);
        // Called only after every field is set, because it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single flag; requestRebind then schedules executeBindings, which sets it
            // back to zero.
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

    /**
     * The layout declares no variables, so false is always returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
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
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps this layout to this class.
        return (ActivityChatListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_chat_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_chat_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout and not yet bound carries this tag. Anything else,
        // including null, throws.
        if (!"layout/activity_chat_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
