/*
 * Provides typed references to the recharge layout's views: a RecyclerView, an EditText with the
 * layout and text views around it, a RadioGroup with two RadioButtons and their icons and labels,
 * and a confirm button. The constructor fills every field from one mapBindings pass over the
 * inflated tree and then registers itself on the root. Unlike the other views, the root is exposed
 * as a public field. No data is bound, so only a single pending-rebind bit is tracked.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;

public class ActivityRechargeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids for slots 1 through 13. The root at slot 0 is the only view located by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView alipayIcon;
    public final TextView alipayName;
    public final RadioButton alipayRb;
    public final RadioGroup channelGroup;
    public final TextView chargeBonusPrompt;
    public final EditText chargeExtraAmount;
    public final RelativeLayout chargeExtraBg;
    public final TextView chargeExtraHint;
    public final RecyclerView chargePicker;
    public final Button confirmRechargeBt;
    /**
     * This is the same view that mapBindings places at slot 0. Being public, it gives callers the
     * root directly alongside getRoot.
     */
    public final LinearLayout rootView;
    public final ImageView wechatPayIcon;
    public final TextView wechatPayName;
    public final RadioButton wechatPayRb;
    /**
     * Begins with all bits set, then becomes 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.charge_picker, 1);
        sViewsWithIds.put(R.id.charge_extra_bg, 2);
        sViewsWithIds.put(R.id.charge_extra_amount, 3);
        sViewsWithIds.put(R.id.charge_extra_hint, 4);
        sViewsWithIds.put(R.id.charge_bonus_prompt, 5);
        sViewsWithIds.put(R.id.alipay_icon, 6);
        sViewsWithIds.put(R.id.alipay_name, 7);
        sViewsWithIds.put(R.id.wechat_pay_icon, 8);
        sViewsWithIds.put(R.id.wechat_pay_name, 9);
        sViewsWithIds.put(R.id.channel_group, 10);
        sViewsWithIds.put(R.id.alipay_rb, 11);
        sViewsWithIds.put(R.id.wechat_pay_rb, 12);
        sViewsWithIds.put(R.id.confirm_recharge_bt, 13);
    }

    public ActivityRechargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings;
        // 14 slots: the root at 0 plus the ids at 1 through 13. Adding a view at slot 14 would
        // require raising this count.
        bindings = this.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.alipayIcon = (ImageView) bindings[6];
        this.alipayName = (TextView) bindings[7];
        // Slots 11 and 12 must hold RadioButtons and slot 10 the RadioGroup. A view of another
        // type under those ids makes the cast throw ClassCastException.
        this.alipayRb = (RadioButton) bindings[11];
        this.channelGroup = (RadioGroup) bindings[10];
        this.chargeBonusPrompt = (TextView) bindings[5];
        this.chargeExtraAmount = (EditText) bindings[3];
        this.chargeExtraBg = (RelativeLayout) bindings[2];
        this.chargeExtraHint = (TextView) bindings[4];
        this.chargePicker = (RecyclerView) bindings[1];
        this.confirmRechargeBt = (Button) bindings[13];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the marker tag that bind matched. setRootTag then attaches this binding to the
        // root.
        this.rootView.setTag(null);
        this.wechatPayIcon = (ImageView) bindings[8];
        this.wechatPayName = (TextView) bindings[9];
        this.wechatPayRb = (RadioButton) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole layout, and requestRebind schedules executeBindings to
            // consume it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock shared with invalidateAll and hasPendingBindings, so after this
            // runs hasPendingBindings returns false until the next invalidation.
            mDirtyFlags = 0;
        }
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil performs the inflation and creates the binding,
        // and the result is cast to this class.
        return (ActivityRechargeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_recharge, root, attachToRoot, bindingComponent);
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The detached inflation path still goes through bind, so the root's tag is validated
        // before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_recharge, null, false), bindingComponent);
    }

    public static ActivityRechargeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRechargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this check. For example, a root tagged "layout/activity_main_0"
        // throws with that value in the message.
        if (!"layout/activity_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRechargeBinding(bindingComponent, view);
    }

}
