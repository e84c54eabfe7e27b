/*
 * Gives the tutor rating layout typed access to its 17 id-bearing views: buttons, a rating bar,
 * text and image views, a checkbox and several container layouts. Construction maps the whole
 * inflated tree in one pass, casts each slot to its field and attaches the binding to the root.
 * All inflate and bind overloads lead to that constructor. The layout binds no data, so the flag
 * methods only mark and clear one pending bit.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

public class ActivityRateTutorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 1 to 17. These slot numbers, not the order of the fields, decide which array
     * entry each field reads.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button badBoringBt;
    public final Button badImpacientBt;
    public final Button badNonstandardPronBt;
    public final Button commentButton;
    public final ImageView commentIcon;
    public final RelativeLayout commentLayout;
    public final TextView commentText;
    public final Button excellentHumousBt;
    public final LinearLayout excellentLayout;
    public final Button excellentPaticentBt;
    public final Button excellentStandardPronBt;
    public final CheckBox publishRadioButton;
    public final LinearLayout rateBadLayout;
    public final RatingBar rateBar;
    public final TextView rateText;
    public final BezelImageView tutorAvatar;
    public final TextView tutorName;
    private final LinearLayout rootLayout;
    /**
     * All bits are set at first. The constructor's invalidateAll replaces this value with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tutor_avatar, 1);
        sViewsWithIds.put(R.id.tutor_name, 2);
        sViewsWithIds.put(R.id.rate_bar, 3);
        sViewsWithIds.put(R.id.rate_text, 4);
        sViewsWithIds.put(R.id.excellent_layout, 5);
        sViewsWithIds.put(R.id.excellent_standard_pron_bt, 6);
        sViewsWithIds.put(R.id.excellent_paticent_bt, 7);
        sViewsWithIds.put(R.id.excellent_humous_bt, 8);
        sViewsWithIds.put(R.id.rate_bad_layout, 9);
        sViewsWithIds.put(R.id.bad_nonstandard_pron_bt, 10);
        sViewsWithIds.put(R.id.bad_boring_bt, 11);
        sViewsWithIds.put(R.id.bad_impacient_bt, 12);
        sViewsWithIds.put(R.id.comment_layout, 13);
        sViewsWithIds.put(R.id.comment_icon, 14);
        sViewsWithIds.put(R.id.comment_text, 15);
        sViewsWithIds.put(R.id.publish_radio_button, 16);
        sViewsWithIds.put(R.id.comment_button, 17);
    }

    public ActivityRateTutorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings;
        // 18 slots cover the root at 0 and the ids at 1 through 17. The length must stay above the
        // highest slot in sViewsWithIds.
        bindings = this.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Assignment order does not follow slot order. What matters is that each cast matches the
        // view type at the slot given in sViewsWithIds; for example, slot 16 must hold a CheckBox,
        // or a ClassCastException is thrown here.
        this.badBoringBt = (Button) bindings[11];
        this.badImpacientBt = (Button) bindings[12];
        this.badNonstandardPronBt = (Button) bindings[10];
        this.commentButton = (Button) bindings[17];
        this.commentIcon = (ImageView) bindings[14];
        this.commentLayout = (RelativeLayout) bindings[13];
        this.commentText = (TextView) bindings[15];
        this.excellentHumousBt = (Button) bindings[8];
        this.excellentLayout = (LinearLayout) bindings[5];
        this.excellentPaticentBt = (Button) bindings[7];
        this.excellentStandardPronBt = (Button) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is found through a binding tag, so it alone has its tag cleared before
        // setRootTag.
        this.rootLayout.setTag(null);
        this.publishRadioButton = (CheckBox) bindings[16];
        this.rateBadLayout = (LinearLayout) bindings[9];
        this.rateBar = (RatingBar) bindings[3];
        this.rateText = (TextView) bindings[4];
        // The layout must declare a BezelImageView at the id mapped to slot 1 for this cast to
        // succeed.
        this.tutorAvatar = (BezelImageView) bindings[1];
        this.tutorName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // A nonzero value, including the initial all-bits value, means a rebind has been
                // requested and executeBindings has not yet run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so nothing is stored and false is returned for every id.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and reset while holding the lock that invalidateAll also uses.
            // Because there are no expressions to evaluate, the copied value drives nothing
            // further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityRateTutorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRateTutorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityRateTutorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rate_tutor, root, attachToRoot, bindingComponent);
    }

    public static ActivityRateTutorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRateTutorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, as LayoutInflater defines, so the
        // root is returned detached. It is then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_rate_tutor, null, false), bindingComponent);
    }

    public static ActivityRateTutorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRateTutorBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this exact marker string. For example, a view tagged
        // "layout/activity_login_0" fails, and the exception message includes that tag.
        if (!"layout/activity_rate_tutor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRateTutorBinding(bindingComponent, view);
    }

}
