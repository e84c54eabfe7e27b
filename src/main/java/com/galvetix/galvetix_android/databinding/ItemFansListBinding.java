/*
 * Binds the item_fans_list row to one observable TutorSimpleEntity: its avatar goes through
 * TutorDetail.loadImage and its name into the name text. The button is only exposed for the caller
 * to wire up. setTutor registers the entity in observer slot 0, so later property changes come
 * back through onFieldChange and onChangeTutor, each setting its own dirty bit. executeBindings
 * then masks those bits to read and write only what changed, while invalidateAll's bit forces
 * both.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

public class ItemFansListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the button is found by id, at slot 3. Slots 1 and 2 are the two views written by
        // executeBindings, which mapBindings locates without an entry here.
        sViewsWithIds.put(R.id.star_quit, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Button starQuit;
    @NonNull
    public final BezelImageView stuAvatar;
    @NonNull
    public final TextView stuName;
    // variables
    @Nullable
    private TutorSimpleEntity mTutor;

    public ItemFansListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable field slot, the one setTutor registers the tutor in.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.starQuit = (Button) bindings[3];
        this.stuAvatar = (BezelImageView) bindings[1];
        // Both bound views have their binding tags cleared, as the root does.
        this.stuAvatar.setTag(null);
        this.stuName = (TextView) bindings[2];
        this.stuName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is flag 3, which falls in both masks of executeBindings, so a full invalidation
            // rewrites the avatar and the name.
            mDirtyFlags = 0x8L;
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
        switch(variableId) {
            // Routes the tutor id to setTutor, where a value of another type fails the cast with
            // ClassCastException. Other ids fall through to false.
            case BR.tutor :
                setTutor((TutorSimpleEntity) variable);
                return true;
        }
            return variableSet;
    }

    public void setTutor(@Nullable TutorSimpleEntity Tutor) {
        // Registers the new tutor in slot 0 in place of the previous one, so its property changes
        // reach onFieldChange.
        updateRegistration(0, Tutor);
        this.mTutor = Tutor;
        synchronized(this) {
            // Flag 0 falls in both masks, so a new tutor rewrites both views.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells anything observing this binding that tutor changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.tutor);
        super.requestRebind();
    }
    @Nullable
    public TutorSimpleEntity getTutor() {
        return mTutor;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one registered, so any other slot yields false and no rebind.
                return onChangeTutor((TutorSimpleEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTutor(TutorSimpleEntity Tutor, int fieldId) {
        // BR._all marks the whole tutor as changed. BR.avatar and BR.name set their own bits
        // from the flag mapping, so a name-only change sets 0x4 and rewrites just the text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other tutor property returns false and leaves the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying then clearing under the lock means a change arriving mid-pass sets fresh
            // bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        String tutorName = null;
        String avatar = null;
        TutorSimpleEntity tutor = mTutor;

        // 0xf covers all four flags.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is flags 0, 2 and 3: a new tutor, a name change or a full invalidation. Flags
            // 0x4, for example, give 0x4 here but 0 under 0xb, so only the name is read and set.
            if ((dirtyFlags & 0xdL) != 0) {
                // With a null tutor both locals stay null and are passed on as null.
                if (tutor != null) {
                    // read tutor.name
                    tutorName = tutor.getName();
                }
            }
            // 0xb is flags 0, 1 and 3: a new tutor, an avatar change or a full invalidation.
            if ((dirtyFlags & 0xbL) != 0) {
                if (tutor != null) {
                    // read tutor.avatar
                    avatar = tutor.getAvatar();
                }
            }
        }
        // This is the same mask as the avatar read above, so the image is reloaded only in a pass
        // that read the avatar.
        if ((dirtyFlags & 0xbL) != 0) {

            TutorDetail.loadImage(this.stuAvatar, avatar);
        }
        // This uses the name mask again, so an avatar-only change (0x2) leaves the text untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.stuName, tutorName);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFansListBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_fans_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFansListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root has no parent or attach, and bind verifies its tag before the binding is built.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_fans_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFansListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFansListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, so a chat item root, for example, is
        // rejected.
        if (!"layout/item_fans_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFansListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): tutor
        flag 1 (0x2L): tutor.avatar
        flag 2 (0x4L): tutor.name
        flag 3 (0x8L): null
    flag mapping end*/
}
