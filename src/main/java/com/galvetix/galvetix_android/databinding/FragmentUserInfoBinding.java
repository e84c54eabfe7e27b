/*
 * Binds a Student to the user-info screen: it finds the layout's views once, shows the avatar,
 * nickname, practice count, following count, time, balance and appointment count, and refreshes
 * only the views whose data changed. Each reason to refresh is a bit in mDirtyFlags: setStudent
 * and a whole-object change set 0x1, each watched student property sets its own bit in
 * onChangeStudent, and invalidateAll sets 0x80. requestRebind schedules executeBindings, which
 * takes and clears the bits under the object lock and rewrites each view whose mask meets them.
 * The student sits in observable slot 0, so its property notifications come back through
 * onFieldChange.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

import me.drakeet.labelview.LabelView;

public class FragmentUserInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array; slots 8 to 23 are layout views found by
     * id, while slots 0 to 7 are the tagged views that receive data.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.user_profile_layout, 8);
        sViewsWithIds.put(R.id.aty_teacher_detail_statistic_layout, 9);
        sViewsWithIds.put(R.id.aty_teacher_detail_statistic_num_layout, 10);
        sViewsWithIds.put(R.id.edit_info_layout, 11);
        sViewsWithIds.put(R.id.account_balance_layout, 12);
        sViewsWithIds.put(R.id.account_balance_tv, 13);
        sViewsWithIds.put(R.id.appointment_layout, 14);
        sViewsWithIds.put(R.id.schdule_tv, 15);
        sViewsWithIds.put(R.id.practice_record_layout, 16);
        sViewsWithIds.put(R.id.phone_number_layout, 17);
        sViewsWithIds.put(R.id.getLuck, 18);
        sViewsWithIds.put(R.id.feedback_layout, 19);
        sViewsWithIds.put(R.id.call_server_layout, 20);
        sViewsWithIds.put(R.id.layout_helper, 21);
        sViewsWithIds.put(R.id.about_us_layout, 22);
        sViewsWithIds.put(R.id.logout_layout, 23);
    }

    public final LinearLayout aboutUsLayout;
    public final RelativeLayout accountBalanceLayout;
    public final LabelView accountBalanceNumTv;
    public final TextView accountBalanceTv;
    public final RelativeLayout appointmentLayout;
    public final TextView atyTeacherDetailFansTv;
    public final TextView atyTeacherDetailRateTv;
    public final LinearLayout atyTeacherDetailStatisticLayout;
    public final LinearLayout atyTeacherDetailStatisticNumLayout;
    public final LabelView atyTeacherDetailTimeTv;
    public final LinearLayout callServerLayout;
    public final LinearLayout editInfoLayout;
    public final LinearLayout feedbackLayout;
    public final LinearLayout getLuck;
    public final LinearLayout layoutHelper;
    public final LinearLayout logoutLayout;
    private final NestedScrollView mboundView0;
    public final LinearLayout phoneNumberLayout;
    public final LinearLayout practiceRecordLayout;
    public final TextView schduleTimeTv;
    public final TextView schduleTv;
    public final BezelImageView userAvatar;
    public final TextView userName;

    public final RelativeLayout userProfileLayout;
    /**
     * Starts with every bit set so hasPendingBindings is true before the first pass; the
     * constructor then narrows it to 0x80 through invalidateAll.
     */
    private long mDirtyFlags = -1;
    /**
     * May be null; then every number reads as 0 and the avatar and nickname are passed as null.
     */
    private Student mStudent;

    public FragmentUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, index 0, which setStudent uses to watch the student.
        super(bindingComponent, root, 1);
        // Walks the view tree once and fills 24 slots (0 to 23); the data views in slots 0 to 7
        // have their binding tags cleared below, the rest come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.aboutUsLayout = (LinearLayout) bindings[22];
        this.accountBalanceLayout = (RelativeLayout) bindings[12];
        this.accountBalanceNumTv = (LabelView) bindings[6];
        this.accountBalanceNumTv.setTag(null);
        this.accountBalanceTv = (TextView) bindings[13];
        this.appointmentLayout = (RelativeLayout) bindings[14];
        this.atyTeacherDetailFansTv = (TextView) bindings[5];
        this.atyTeacherDetailFansTv.setTag(null);
        this.atyTeacherDetailRateTv = (TextView) bindings[4];
        this.atyTeacherDetailRateTv.setTag(null);
        this.atyTeacherDetailStatisticLayout = (LinearLayout) bindings[9];
        this.atyTeacherDetailStatisticNumLayout = (LinearLayout) bindings[10];
        this.atyTeacherDetailTimeTv = (LabelView) bindings[3];
        this.atyTeacherDetailTimeTv.setTag(null);
        this.callServerLayout = (LinearLayout) bindings[20];
        this.editInfoLayout = (LinearLayout) bindings[11];
        this.feedbackLayout = (LinearLayout) bindings[19];
        this.getLuck = (LinearLayout) bindings[18];
        this.layoutHelper = (LinearLayout) bindings[21];
        this.logoutLayout = (LinearLayout) bindings[23];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumberLayout = (LinearLayout) bindings[17];
        this.practiceRecordLayout = (LinearLayout) bindings[16];
        this.schduleTimeTv = (TextView) bindings[7];
        this.schduleTimeTv.setTag(null);
        this.schduleTv = (TextView) bindings[15];
        this.userAvatar = (BezelImageView) bindings[1];
        this.userAvatar.setTag(null);
        this.userName = (TextView) bindings[2];
        this.userName.setTag(null);
        this.userProfileLayout = (RelativeLayout) bindings[8];
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills all seven data views.
        invalidateAll();
    }

    public static FragmentUserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentUserInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, root, attachToRoot, bindingComponent);
    }

    public static FragmentUserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is unattached and bind still checks its tag.
        return bind(inflater.inflate(R.layout.fragment_user_info, null, false), bindingComponent);
    }

    public static FragmentUserInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // throws instead of being cast into the wrong fields.
        if (!"layout/fragment_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserInfoBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 is in all seven view masks (0x81, 0x83, 0x85, 0x89, 0x91, 0xa1, 0xc1), so a
                // full invalidate refreshes every view even when no property bit is set.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Any other variable id returns false and is ignored.
            case BR.student :
                // A value that isn't a Student throws ClassCastException here.
                setStudent((Student) variable);
                return true;
        }
        return false;
    }

    public void setStudent(Student Student) {
        // Moves the slot 0 listener to the new student so its later property changes reach
        // onFieldChange.
        updateRegistration(0, Student);
        this.mStudent = Student;
        synchronized (this) {
            // 0x1 is in every mask, so replacing the student refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.student);
        super.requestRebind();
    }
    public Student getStudent() {
        return mStudent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so only it is routed to onChangeStudent; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStudent((Student) object, fieldId);
        }
        return false;
    }
    // maps a changed student property id to its dirty flag bit
    private boolean onChangeStudent(Student Student, int fieldId) {
        // BR._all sets 0x1, which is in every mask, so all seven views refresh.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.appointmentAmount) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.balance) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.followingAmount) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.nickname) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.practiceTimes) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // An unlisted property, including duration, which has no bit of its own, returns false and
        // leaves the views alone.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appointmentAmountString = null;
        java.lang.String practiceTimesString = null;
        java.lang.String balanceString = null;
        java.lang.String durationString = null;
        java.lang.String followingAmountString = null;
        java.lang.String studentAvatar = null;
        java.lang.String studentNickname = null;
        Student mStudent = this.mStudent;

        // 0xff covers all eight bits, so any dirty bit enters the reads.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // read String.valueOf(student.appointmentAmount)
                appointmentAmountString = String.valueOf(mStudent != null ? mStudent.getAppointmentAmount() : 0);
            }
            if ((dirtyFlags & 0x89L) != 0) {
                // read String.valueOf(student.practiceTimes)
                practiceTimesString = String.valueOf(mStudent != null ? mStudent.getPracticeTimes() : 0);
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                // read String.valueOf((student.balance) / (100f))
                balanceString = String.valueOf((mStudent != null ? mStudent.getBalance() : 0) / 100f);
            }
            // Duration is refreshed only by 0x1 or 0x80, that is on a student swap, a whole-object
            // change or invalidateAll.
            if ((dirtyFlags & 0x81L) != 0) {
                // read TimeUtils.convertDurationToHHMM(student.duration)
                durationString = TimeUtils.convertDurationToHHMM(mStudent != null ? mStudent.getDuration() : 0);
            }
            // Without a student, studentAvatar stays null and that null is still passed to
            // loadUserImage below.
            if ((dirtyFlags & 0x83L) != 0 && mStudent != null) {
                // read student.avatar
                studentAvatar = mStudent.getAvatar();
            }
            if ((dirtyFlags & 0x91L) != 0) {
                // read String.valueOf(student.followingAmount)
                followingAmountString = String.valueOf(mStudent != null ? mStudent.getFollowingAmount() : 0);
            }
            if ((dirtyFlags & 0x85L) != 0 && mStudent != null) {
                // read student.nickname
                studentNickname = mStudent.getNickname();
            }
        }


        // Each view is written only when its mask meets the snapshot; a lone balance change (0x20)
        // updates accountBalanceNumTv and nothing else.
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.accountBalanceNumTv, balanceString);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.atyTeacherDetailFansTv, followingAmountString);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.atyTeacherDetailRateTv, practiceTimesString);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.atyTeacherDetailTimeTv, durationString);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.schduleTimeTv, appointmentAmountString);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            Student.loadUserImage(this.userAvatar, studentAvatar);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.userName, studentNickname);
        }
    }
}
