/*
 * Binds one TutorSimpleEntity to the item_tutor_list row: avatar image, country flag, name text
 * and a status icon. The skill flexbox has no binding and is only exposed as a field. setTutor
 * registers the entity in observed slot 0, so its property notifications come back through
 * onFieldChange to onChangeTutor, which sets one dirty bit per property. executeBindings snapshots
 * and clears the flags under the lock and reads only the tutor values whose bits are set. It then
 * updates each view only when that view's mask matches, so one changed property touches one view.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.ConvertUtils;
import com.galvetix.galvetix_android.app.common.CountryImageLoader;
import com.galvetix.galvetix_android.base.widget.SqureImageView;
import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

public class ItemTutorListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only tutor_skill needs an id entry; the four bound views are found by their own tags, take
     * slots 1 to 4, and have those tags cleared after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 0x1 means the tutor was replaced or all its fields changed, 0x2 avatar, 0x4 countryId,
     * 0x8 name, 0x10 status, and 0x20 invalidateAll. Bits 0x40/0x80 and 0x100/0x200 are set only
     * on the local copy in executeBindings, to record which status branch was taken.
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final SqureImageView tutorAvatar;
    public final ImageView tutorCountryIv;
    public final TextView tutorName;
    public final FlexboxLayout tutorSkill;
    public final ImageView tutorStatusIv;
    /**
     * May be null; executeBindings then uses status 0, country id 0 and a null name and avatar.
     */
    private TutorSimpleEntity mTutor;

    static {
        sViewsWithIds.put(R.id.tutor_skill, 5);
    }

    public ItemTutorListBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed-field slot; slot 0 holds the tutor registered in setTutor.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // 6 slots: root at 0, the four bound views at 1 to 4, and tutor_skill at 5 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tutorAvatar = (SqureImageView) bindings[1];
        this.tutorAvatar.setTag(null);
        this.tutorCountryIv = (ImageView) bindings[2];
        this.tutorCountryIv.setTag(null);
        this.tutorName = (TextView) bindings[3];
        this.tutorName.setTag(null);
        this.tutorSkill = (FlexboxLayout) bindings[5];
        this.tutorStatusIv = (ImageView) bindings[4];
        this.tutorStatusIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, which every view mask in executeBindings includes, so the next pass
            // refreshes all four views.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.tutor:
                setTutor((TutorSimpleEntity) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTutor(TutorSimpleEntity tutor) {
        // Moves observation in slot 0 to the new tutor, so property changes on the previous one
        // are no longer heard; a null tutor leaves nothing observed.
        updateRegistration(0, tutor);
        this.mTutor = tutor;
        synchronized (this) {
            // Bit 0x1 rather than per-field bits because every field of the row may differ.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.tutor);
        // The rebind is requested only after the flag is set, so the pass picks up 0x1.
        super.requestRebind();
    }

    public TutorSimpleEntity getTutor() {
        return this.mTutor;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot and holds the tutor; a true result from onChangeTutor is what
        // leads to a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTutor((TutorSimpleEntity) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each field id sets the single bit that gates one view: 0x2 the avatar, 0x4 the flag, 0x8
     * the name and 0x10 the status. BR._all sets
     * 0x1, which every mask includes. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeTutor(TutorSimpleEntity tutor, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case BR.avatar:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case BR.countryId:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case BR.name:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case BR.status:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults stand when the tutor is null or its bits are clear.
        int status = 0;
        String name = null;
        TutorSimpleEntity tutor = this.mTutor;
        boolean statusHidden = false;
        String countryFlagUrl;
        String avatar;
        // 0x3f covers every input bit. Each mask below is one field bit plus 0x1 and 0x20. For
        // example, 0x23 = 0x20 | 0x2 | 0x1, so the avatar reloads on a new tutor, on
        // invalidateAll, or when the avatar changes.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // With a null tutor the status stays 0, which is neither 3 nor 1, so the busy icon
                // is shown.
                if (tutor != null) {
                    status = tutor.getStatus();
                }
                // Status 3 shows no status indicator
                statusHidden = status == 3;
                // 0x40, set when the status is shown, is what gates the online or busy choice
                // below.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (statusHidden) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x29L) != 0 && tutor != null) {
                name = tutor.getName();
            }
            if ((dirtyFlags & 0x25L) != 0) {
                // ConvertUtils.getCountryFlagUrl is called with 0 when the tutor is null.
                countryFlagUrl = ConvertUtils.getCountryFlagUrl(tutor != null ? tutor.getCountryId() : 0);
            } else {
                countryFlagUrl = null;
            }
            if ((dirtyFlags & 0x23L) != 0 && tutor != null) {
                avatar = tutor.getAvatar();
            } else {
                avatar = null;
            }
        } else {
            // Reached only when no input bit is set, in which case no view below is touched.
            status = 0;
            countryFlagUrl = null;
            name = null;
            avatar = null;
            statusHidden = false;
        }
        Drawable statusDrawable;
        // Example: status 1 gives the online drawable, status 2 or 0 the busy one; status 3 never
        // gets here because it sets 0x80 instead.
        if ((dirtyFlags & 0x40L) != 0) {
            boolean online = status == 1;
            if ((dirtyFlags & 0x40L) != 0) {
                if (online) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            statusDrawable = online ? DynamicUtil.getDrawableFromResource(tutorStatusIv, R.drawable.ic_tutor_state_online)
                    : DynamicUtil.getDrawableFromResource(tutorStatusIv, R.drawable.ic_tutor_state_busy);
        } else {
            statusDrawable = null;
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // For status 3, this replaces the null from the branch above with a transparent
            // drawable, so the status view still receives a drawable.
            if (statusHidden) {
                statusDrawable = DynamicUtil.getDrawableFromResource(tutorStatusIv, R.drawable.dw_et_transparent_bg);
            }
        } else {
            statusDrawable = null;
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Runs on a new tutor, on invalidateAll or on an avatar change; the URL passed is null
            // when there is no tutor.
            TutorDetail.loadImage(tutorAvatar, avatar);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Runs on a new tutor, on invalidateAll or on a countryId change.
            CountryImageLoader.loadCountryFlag(tutorCountryIv, countryFlagUrl);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // name is null when there is no tutor.
            TextViewBindingAdapter.setText(tutorName, name);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // statusDrawable here is the transparent, online or busy drawable chosen above.
            ImageViewBindingAdapter.setImageDrawable(tutorStatusIv, statusDrawable);
        }
    }

    public static ItemTutorListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTutorListBinding) DataBindingUtil.inflate(inflater, R.layout.item_tutor_list, root, attachToRoot, bindingComponent);
    }

    public static ItemTutorListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflation, so the root must pass the tag check in bind.
        return bind(inflater.inflate(R.layout.item_tutor_list, null, false), bindingComponent);
    }

    public static ItemTutorListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the layout variant tagged _0 is accepted; any other tag, including none, throws
        // below.
        if ("layout/item_tutor_list_0".equals(view.getTag())) {
            return new ItemTutorListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
