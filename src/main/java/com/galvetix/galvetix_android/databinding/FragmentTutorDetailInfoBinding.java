/*
 * Shows one TutorDetail in a scrolling panel of three text views and tracks which of its
 * properties changed, so that only those views are rewritten. setTutorDetail, or setVariable with
 * BR.tutorDetail, stores the object, listens to it and marks it dirty. Later notifications arrive
 * through onFieldChange, which maps each property id to its own bit. executeBindings takes and
 * clears all bits under the lock, recomputes only the texts whose masks match and writes them to
 * their views. The dirty word is the state shared by the setter, the change callbacks and the
 * binding pass.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

/**
 * Binds one TutorDetail into fragment_tutor_detail_info: the text introduction, the rating and the
 * number of comments. The link to the comment list is only looked up and never bound.
 */
public class FragmentTutorDetailInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 hold the bound texts, whose tags the constructor clears.
        sViewsWithIds.put(R.id.aty_teacher_detail_check_all_rate_tv, 4);
    }
    // views
    @NonNull
    public final TextView atyTeacherDetailCheckAllRateTv;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    public final TextView tutorInfoCommentAmountTv;
    @NonNull
    public final TextView tutorInfoIntroTv;
    @NonNull
    public final TextView tutorInfoRateTv;
    // variables
    @Nullable
    private TutorDetail mTutorDetail;

    public FragmentTutorDetailInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, which setTutorDetail uses for the tutor detail at local id 0.
        super(bindingComponent, root, 1);
        // Five slots: 0 for the root, 1 to 3 for the texts, and 4 for
        // atyTeacherDetailCheckAllRateTv, which is found by id and keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.atyTeacherDetailCheckAllRateTv = (TextView) bindings[4];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tutorInfoCommentAmountTv = (TextView) bindings[3];
        this.tutorInfoCommentAmountTv.setTag(null);
        this.tutorInfoIntroTv = (TextView) bindings[1];
        this.tutorInfoIntroTv.setTag(null);
        this.tutorInfoRateTv = (TextView) bindings[2];
        this.tutorInfoRateTv.setTag(null);
        setRootTag(root);
        // Until setTutorDetail runs, the first pass sees a null tutorDetail, so the views show an
        // empty introduction, "0.0" and "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-rebind bit, which every view mask in executeBindings includes.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            // Any other variable id is refused with false, and mTutorDetail stays as it was.
            case BR.tutorDetail :
                setTutorDetail((TutorDetail) variable);
                return true;
        }
        return false;
    }

    public void setTutorDetail(@Nullable TutorDetail TutorDetail) {
        // Moves the slot-0 property listener from the previous object to this one. Afterwards a
        // replaced TutorDetail can no longer mark the binding dirty, and passing null only
        // unregisters.
        updateRegistration(0, TutorDetail);
        this.mTutorDetail = TutorDetail;
        synchronized(this) {
            // Bit 0x1 lies in every view mask, so a new object, or a repeated set of the same one,
            // rewrites all three texts.
            mDirtyFlags |= 0x1L;
        }
        // This informs listeners of the binding object itself; the views are updated by the rebind
        // that follows.
        notifyPropertyChanged(BR.tutorDetail);
        super.requestRebind();
    }
    @Nullable
    public TutorDetail getTutorDetail() {
        return mTutorDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is in use; any other slot returns false, so no rebind is requested.
                return onChangeTutorDetail((TutorDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised property sets only its own bit and returns true, which makes the superclass
     * request a rebind. An unknown property id returns false, and the views stay as they are.
     */
    private boolean onChangeTutorDetail(TutorDetail TutorDetail, int fieldId) {
        // BR._all means any property may have changed, so it sets the object bit just as the
        // setter does.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.textIntroduction) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rate) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.commentAmount) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textIntroduction = null;
        String rateText = null;
        String commentAmountText = null;
        // Read once, so all three property reads use the same object even if the setter runs
        // meanwhile.
        TutorDetail tutorDetail = mTutorDetail;

        // Each mask is the object bit 0x1, the full-rebind bit 0x10 and the property's own bit.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: after a lone rate notification the flags are 0x4. 0x4 & 0x13 and 0x4 & 0x19
            // are both 0, so only the 0x15 branch runs and only tutorInfoRateTv is rewritten.
            if ((dirtyFlags & 0x13L) != 0) {
                // With no object, textIntroduction stays null and the intro view ends up empty.
                if (tutorDetail != null) {
                    // read tutorDetail.textIntroduction
                    textIntroduction = tutorDetail.getTextIntroduction();
                }
            }
            // The rate and comment texts are never null: without an object, String.valueOf turns
            // the 0.0f and 0 fallbacks into "0.0" and "0".
            if ((dirtyFlags & 0x15L) != 0) {
                // read tutorDetail.rate
                rateText = String.valueOf(tutorDetail != null ? tutorDetail.getRate() : 0.0f);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // read tutorDetail.commentAmount
                commentAmountText = String.valueOf(tutorDetail != null ? tutorDetail.getCommentAmount() : 0);
            }
        }
        // The same masks gate the writes, so a view is touched only when its text was recomputed
        // above.
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.tutorInfoIntroTv, textIntroduction);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.tutorInfoRateTv, rateText);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.tutorInfoCommentAmountTv, commentAmountText);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static FragmentTutorDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the current default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTutorDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects this binding class, so the cast holds for
        // fragment_tutor_detail_info.
        return (FragmentTutorDetailInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tutor_detail_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTutorDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTutorDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so it must pass the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_tutor_detail_info, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTutorDetailInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTutorDetailInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root already bound once has a null tag and is rejected here with a RuntimeException.
        if (!"layout/fragment_tutor_detail_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTutorDetailInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): tutorDetail
        flag 1 (0x2L): tutorDetail.textIntroduction
        flag 2 (0x4L): tutorDetail.rate
        flag 3 (0x8L): tutorDetail.commentAmount
        flag 4 (0x10L): null
    flag mapping end*/
}
