/*
 * Binds chat_video_layout, a frame root holding two camera control layouts and four image buttons,
 * to typed fields. The bind methods accept only a root tagged layout/chat_video_layout_0 and pass
 * it to the constructor. The constructor maps seven slots, casts the six id-mapped views plus the
 * root, and calls invalidateAll. No variables or observed fields exist, so the dirty word only
 * tracks whether a rebind is due.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.galvetix.galvetix_android.R;

public class ChatVideoLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout localCameraOffControllerLayout;
    @NonNull
    public final FlexboxLayout localCameraOnControllerLayout;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ImageView videoButtonCameraOffHangup;
    @NonNull
    public final ImageView videoButtonHangup;
    @NonNull
    public final ImageView videoButtonMuteAudio;
    @NonNull
    public final ImageView videoButtonSwitchCamera;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run in order 1 to 6. Index 1 is read as a FlexboxLayout from the flexbox library,
        // so the view with this id must be that type or the cast fails.
        sViewsWithIds.put(R.id.local_camera_on_controller_layout, 1);
        sViewsWithIds.put(R.id.video_button_mute_audio, 2);
        sViewsWithIds.put(R.id.video_button_switch_camera, 3);
        sViewsWithIds.put(R.id.video_button_hangup, 4);
        sViewsWithIds.put(R.id.local_camera_off_controller_layout, 5);
        sViewsWithIds.put(R.id.video_button_camera_off_hangup, 6);
    }

    public ChatVideoLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.localCameraOffControllerLayout = (RelativeLayout) bindings[5];
        this.localCameraOnControllerLayout = (FlexboxLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root is kept private, and the public fields cover only the six id-mapped views.
        this.mboundView0.setTag(null);
        this.videoButtonCameraOffHangup = (ImageView) bindings[6];
        this.videoButtonHangup = (ImageView) bindings[4];
        this.videoButtonMuteAudio = (ImageView) bindings[2];
        this.videoButtonSwitchCamera = (ImageView) bindings[3];
        this.setRootTag(root);
        // Leaves bit 1 set, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and any nonzero value means a pass is due.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The constructor's invalidateAll replaces the initial -1, so after construction the
            // word is only ever 1 or 0.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observables are registered, so a reported change never triggers a rebind.
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the word completes the pass, since the buttons and layouts have no bound
            // values to refresh.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ChatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatVideoLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.chat_video_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent layout params, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.chat_video_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ChatVideoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatVideoLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one without a tag, throws a RuntimeException quoting the
        // tag it found.
        if (!("layout/chat_video_layout_0".equals(view.getTag()))) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ChatVideoLayoutBinding(bindingComponent, view);
        }
    }
}
