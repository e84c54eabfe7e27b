/*
 * Exposes the views of the profile editing layout as typed fields: a header with an avatar image,
 * a nickname field, a gender radio group with male and female buttons, a finish button, an
 * agreement label and a toolbar under a root CoordinatorLayout. The static table maps ten view ids
 * to slots 1 to 10, mapBindings fills an eleven-slot array from the root, and the constructor
 * casts each slot into its field. Every factory reaches the constructor, and bind first checks the
 * root's layout tag. Nothing is data-bound, so the dirty flag only tracks the first binding pass.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

import me.drakeet.labelview.LabelView;

public class ActivityEditInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each id's number is its slot in the bindings array; for example nickname_et maps to 4, so
     * bindings[4] is cast to EditText for nicknameEt.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_bar, 1);
        sViewsWithIds.put(R.id.upload_avatar_bt, 2);
        sViewsWithIds.put(R.id.info_layout, 3);
        sViewsWithIds.put(R.id.nickname_et, 4);
        sViewsWithIds.put(R.id.gender_radio_group, 5);
        sViewsWithIds.put(R.id.male_bt, 6);
        sViewsWithIds.put(R.id.female_bt, 7);
        sViewsWithIds.put(R.id.finish_bt, 8);
        sViewsWithIds.put(R.id.agreement_tv, 9);
        sViewsWithIds.put(R.id.toolbar_actionbar, 10);
    }

    public final me.drakeet.labelview.LabelView agreementTv;
    public final android.support.v7.widget.AppCompatRadioButton femaleBt;
    public final android.widget.Button finishBt;
    public final android.widget.RadioGroup genderRadioGroup;
    public final android.widget.RelativeLayout headerBar;
    public final android.widget.LinearLayout infoLayout;
    public final android.support.v7.widget.AppCompatRadioButton maleBt;
    public final android.support.design.widget.CoordinatorLayout myCoordinatorLayout;

    public final android.widget.EditText nicknameEt;
    public final android.support.v7.widget.Toolbar toolbarActionbar;
    public final com.galvetix.galvetix_android.base.widget.BezelImageView uploadAvatarBt;

    /**
     * All bits set at construction, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Eleven slots: the tagged root at 0 and the ten ids above at 1 to 10; adding a view to
        // the table needs a larger count and a matching cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.agreementTv = (LabelView) bindings[9];
        this.femaleBt = (AppCompatRadioButton) bindings[7];
        this.finishBt = (Button) bindings[8];
        this.genderRadioGroup = (RadioGroup) bindings[5];
        this.headerBar = (RelativeLayout) bindings[1];
        this.infoLayout = (LinearLayout) bindings[3];
        this.maleBt = (AppCompatRadioButton) bindings[6];
        // Slot 0 is the root view itself, which is why it is cast to the CoordinatorLayout.
        this.myCoordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root's plain layout tag is dropped once mapping is done, so a later bind on this
        // same root fails its tag check.
        this.myCoordinatorLayout.setTag(null);

        this.nicknameEt = (EditText) bindings[4];
        this.toolbarActionbar = (Toolbar) bindings[10];
        this.uploadAvatarBt = (BezelImageView) bindings[2];

        // Registers this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, as a single flag meaning a full rebind is owed.
            mDirtyFlags = 0x1L;
        }
        // Schedules the rebind rather than running executeBindings directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * No layout variables exist, so any id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this reports no change for any field.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock so a concurrent invalidateAll is not lost;
        // the copied value is not used further.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityEditInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which may attach the inflated layout to root when
        // attachToRoot is true.
        return (ActivityEditInfoBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.activity_edit_info, root, attachToRoot, bindingComponent);
    }
    public static ActivityEditInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, then validates through bind.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.activity_edit_info, null, false), bindingComponent);
    }
    public static ActivityEditInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEditInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails for a view inflated from a different layout or one with no tag; a null view throws
        // a NullPointerException from getTag.
        if (!"layout/activity_edit_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditInfoBinding(bindingComponent, view);
    }
}
