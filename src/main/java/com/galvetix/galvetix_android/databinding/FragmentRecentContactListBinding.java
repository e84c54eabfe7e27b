/*
 * Gives typed access to the nine id-bearing views of the fragment_recent_contact_list layout,
 * including a PullLoadMoreRecyclerView and a BezelImageView from the project's widgets. The
 * inflate overloads either delegate to DataBindingUtil or inflate without a parent and pass the
 * root to bind. bind checks the layout tag before constructing. The constructor fills each field
 * from a single mapBindings pass keyed by sViewsWithIds. No expressions or variables are bound, so
 * the synchronized dirty-flag methods only track whether the initial rebind has run.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class FragmentRecentContactListBinding extends ViewDataBinding {
    /**
     * Nothing is included from other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Translates view ids into slots 1 to 9 of the mapBindings result; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Fully set at creation, so a new binding is pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public final BezelImageView contactAvatar;
    public final TextView contactName;
    public final RelativeLayout defaultRecentContact;
    public final TextView lastMsg;
    public final TextView lastMsgTime;
    private final RelativeLayout mboundView0;
    public final ImageView noMoreMessage;
    public final PullLoadMoreRecyclerView recentContactList;
    public final RelativeLayout ticHelper;
    public final TextView unreadMsg;

    public FragmentRecentContactListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);

        // Ten slots: the root at 0 and nine mapped views. For example R.id.recent_contact_list
        // maps to 7, so bindings[7] is cast to PullLoadMoreRecyclerView; the id R.id.tic_Helper
        // fills slot 1 and becomes ticHelper.
        Object[] bindings = mapBindings(component, root, 10, sIncludes, sViewsWithIds);

        this.contactAvatar = (BezelImageView) bindings[2];
        this.contactName = (TextView) bindings[3];
        this.defaultRecentContact = (RelativeLayout) bindings[8];
        this.lastMsg = (TextView) bindings[4];
        this.lastMsgTime = (TextView) bindings[5];

        this.mboundView0 = (RelativeLayout) bindings[0];
        // Dropping the layout tag makes a repeat bind on this root fail the tag check.
        this.mboundView0.setTag(null);
        this.noMoreMessage = (ImageView) bindings[9];
        this.recentContactList = (PullLoadMoreRecyclerView) bindings[7];
        this.ticHelper = (RelativeLayout) bindings[1];
        this.unreadMsg = (TextView) bindings[6];

        setRootTag(root);
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never requests a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable, since the layout declares none.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only clear the dirty flags.
        synchronized (this) {
            // Nothing is written to the views; clearing the flag completes the rebind.
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentRecentContactListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRecentContactListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentRecentContactListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_recent_contact_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentRecentContactListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRecentContactListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root with bind.
        return bind(inflater.inflate(R.layout.fragment_recent_contact_list, null, false), bindingComponent);
    }

    public static FragmentRecentContactListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRecentContactListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this string exactly; a null or different tag throws with the
        // tag in the message.
        if ("layout/fragment_recent_contact_list_0".equals(view.getTag())) {
            return new FragmentRecentContactListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tic_Helper, 1);
        sViewsWithIds.put(R.id.contact_avatar, 2);
        sViewsWithIds.put(R.id.contact_name, 3);
        sViewsWithIds.put(R.id.last_msg, 4);
        sViewsWithIds.put(R.id.last_msg_time, 5);
        sViewsWithIds.put(R.id.unread_msg, 6);
        sViewsWithIds.put(R.id.recent_contact_list, 7);
        sViewsWithIds.put(R.id.default_recent_contact, 8);
        sViewsWithIds.put(R.id.no_more_message, 9);
    }
}
