/*
 * Binds chat_audio_layout, a relative root with an avatar, a name and a status text, a hangup
 * layout and a hangup button, to typed fields. The constructor maps six slots from the view tree,
 * assigns the five id-mapped views and the root, then calls invalidateAll.
 * ActivityVoiceCallBinding holds one of these as its included layout and reaches it through
 * invalidateAll, hasPendingBindings and executePendingBindings. As a result, this binding's dirty
 * word also decides whether that parent still reports pending work.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

public class ChatAudioLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView audioCallStatusInfo;
    @NonNull
    public final ImageButton hangupButton;
    @NonNull
    public final LinearLayout hangupLayout;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView textName;
    @NonNull
    public final BezelImageView userAvatar;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the order below, and the constructor's casts read the same indices.
        // Adding a view therefore needs a new slot here, a larger count in mapBindings and a
        // matching cast.
        sViewsWithIds.put(R.id.user_avatar, 1);
        sViewsWithIds.put(R.id.text_name, 2);
        sViewsWithIds.put(R.id.audio_call_status_info, 3);
        sViewsWithIds.put(R.id.hangup_layout, 4);
        sViewsWithIds.put(R.id.hangup_button, 5);
    }

    public ChatAudioLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.audioCallStatusInfo = (TextView) bindings[3];
        this.hangupButton = (ImageButton) bindings[5];
        this.hangupLayout = (LinearLayout) bindings[4];
        this.rootView = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the children found by id are left as they are.
        this.rootView.setTag(null);
        this.textName = (TextView) bindings[2];
        this.userAvatar = (BezelImageView) bindings[1];
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses, and the parent calls this method when it
            // is invalidated itself.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the word.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reached through executePendingBindings, which the parent calls during its own pass;
            // clearing the word ends the pass.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ChatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatAudioLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.chat_audio_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatAudioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The standalone path inflates without a parent, then bind checks for the
        // layout/chat_audio_layout_0 root tag.
        return bind(inflater.inflate(R.layout.chat_audio_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ChatAudioLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatAudioLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag differs, including a null tag, ends in a RuntimeException that prints
        // the tag it found.
        if (!("layout/chat_audio_layout_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ChatAudioLayoutBinding(bindingComponent, view);
        }
    }
}
