/*
 * Binds the activity_voice_call layout, a root frame holding an included chat_audio_layout, to
 * typed fields. The bind methods check the root tag and call the constructor, which maps tagged
 * views into a two-slot array, fills the fields and calls invalidateAll. In mDirtyFlags, value 2
 * marks a full invalidation and value 1 marks a change reported by the included binding.
 * invalidateAll, hasPendingBindings and executeBindings each also reach the included
 * ChatAudioLayoutBinding, so both bindings refresh together.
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
import android.widget.FrameLayout;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;

public class ActivityVoiceCallBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ChatAudioLayoutBinding chatAudioLayout;
    @NonNull
    public final View chatSurfaceLayout;
    @NonNull
    public final FrameLayout rootView;
    private long mDirtyFlags = -1L;

    static {
        // Slot 0, the root, holds one include, chat_audio_layout, whose binding goes into bindings
        // index 1 and is inflated from R.layout.chat_audio_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"chat_audio_layout"}, new int[]{1}, new int[]{R.layout.chat_audio_layout});
        sViewsWithIds = null;
    }

    public ActivityVoiceCallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field, and onFieldChange maps local id 0 to the included
        // audio binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.chatAudioLayout = (ChatAudioLayoutBinding) bindings[1];
        this.chatSurfaceLayout = (View) bindings[0];
        this.chatSurfaceLayout.setTag(null);
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation bit, kept separate from bit 1, which
            // onChangeChatAudioLay sets.
            this.mDirtyFlags = 2L;
        }

        this.chatAudioLayout.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // With no local bits set, pending work may still sit in the included binding.
        return this.chatAudioLayout.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeChatAudioLay((ChatAudioLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeChatAudioLay(ChatAudioLayoutBinding chatAudioLay, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Only BR._all marks this binding dirty. Any other id returns false and
                    // requests no rebind.
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under one lock means a change that arrives during the pass sets
            // new bits instead of being wiped by it.
            this.mDirtyFlags = 0L;
        }

        this.chatAudioLayout.executePendingBindings();
    }

    @NonNull
    public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVoiceCallBinding) DataBindingUtil.inflate(inflater, R.layout.activity_voice_call, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null root and attachToRoot false, the inflated root gets no parent layout params
        // before bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_voice_call, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVoiceCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVoiceCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal makes an untagged view fail with this RuntimeException,
        // its message ending in null, instead of a NullPointerException.
        if (!("layout/activity_voice_call_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityVoiceCallBinding(bindingComponent, view);
        }
    }
}
