/*
 * Exposes the password reset layout's views as typed fields: rows for phone, verification code and
 * password, each made of a RelativeLayout, an icon and an EditText, plus a country code button, a
 * VerifyCodeButton, a show-password button and a confirm button. The static table maps fourteen
 * ids to slots 1 to 14, mapBindings fills a fifteen-slot array from the root LinearLayout, and the
 * constructor casts each slot into its field. Every factory reaches the constructor after bind
 * checks the root's layout tag. Nothing is data-bound, so the dirty flag only records whether the
 * initial pass is pending.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.widget.VerifyCodeButton;

public class ActivityForgetPwdLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers follow the order of the rows; for example show_pwd_bt maps to 13, so
     * bindings[13] becomes the ImageButton showPwdBt.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.aty_login_phone_layout, 1);
        sViewsWithIds.put(R.id.aty_login_phone, 2);
        sViewsWithIds.put(R.id.country_code_bt, 3);
        sViewsWithIds.put(R.id.vertical_divide_line, 4);
        sViewsWithIds.put(R.id.aty_login_phone_edittext, 5);
        sViewsWithIds.put(R.id.aty_login_code_layout, 6);
        sViewsWithIds.put(R.id.aty_login_code, 7);
        sViewsWithIds.put(R.id.aty_login_code_edittext, 8);
        sViewsWithIds.put(R.id.aty_login_code_button, 9);
        sViewsWithIds.put(R.id.aty_login_pwd_layout, 10);
        sViewsWithIds.put(R.id.aty_login_pwd, 11);
        sViewsWithIds.put(R.id.aty_login_pwd_edittext, 12);
        sViewsWithIds.put(R.id.show_pwd_bt, 13);
        sViewsWithIds.put(R.id.confirm_button, 14);
    }

    public final android.widget.ImageView atyLoginCode;
    public final VerifyCodeButton atyLoginCodeButton;
    public final android.widget.EditText atyLoginCodeEdittext;
    public final android.widget.RelativeLayout atyLoginCodeLayout;
    public final android.widget.ImageView atyLoginPhone;
    public final android.widget.EditText atyLoginPhoneEdittext;
    public final android.widget.RelativeLayout atyLoginPhoneLayout;
    public final android.widget.ImageView atyLoginPwd;
    public final android.widget.EditText atyLoginPwdEdittext;
    public final android.widget.RelativeLayout atyLoginPwdLayout;
    public final android.widget.Button confirmButton;
    public final android.widget.Button countryCodeBt;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageButton showPwdBt;
    public final android.widget.ImageView verticalDivideLine;

    /**
     * All bits set at construction, so hasPendingBindings is true before the first rebind request.
     */
    private long mDirtyFlags = -1L;

    public ActivityForgetPwdLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Fifteen slots: the tagged root at 0 and the fourteen ids at 1 to 14; any cast whose
        // index disagrees with the table throws a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.atyLoginCode = (ImageView) bindings[7];
        // The code button is the custom VerifyCodeButton, so that view in the layout must be of
        // this type or the cast fails.
        this.atyLoginCodeButton = (VerifyCodeButton) bindings[9];

        this.atyLoginCodeEdittext = (EditText) bindings[8];
        this.atyLoginCodeLayout = (RelativeLayout) bindings[6];
        this.atyLoginPhone = (ImageView) bindings[2];

        this.atyLoginPhoneEdittext = (EditText) bindings[5];
        this.atyLoginPhoneLayout = (RelativeLayout) bindings[1];
        this.atyLoginPwd = (ImageView) bindings[11];

        this.atyLoginPwdEdittext = (EditText) bindings[12];
        this.atyLoginPwdLayout = (RelativeLayout) bindings[10];
        this.confirmButton = (Button) bindings[14];

        this.countryCodeBt = (Button) bindings[3];

        // Slot 0 is the root, the outer LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag after mapping, so a second bind on this same root fails its
        // tag check.
        this.mboundView0.setTag(null);
        this.showPwdBt = (ImageButton) bindings[13];
        this.verticalDivideLine = (ImageView) bindings[4];

        // Registers this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit stands for the whole layout, since there are no expressions to track
            // one by one.
            mDirtyFlags = 0x1L;
        }
        // Schedules the rebind rather than executing it inline.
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
    /**
     * No variables exist in this layout, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock; since nothing is bound, clearing them is the
        // only effect.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityForgetPwdLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPwdLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which may attach the new layout to root when attachToRoot
        // is true.
        return (ActivityForgetPwdLayoutBinding)DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.activity_forget_pwd_layout, root, attachToRoot, bindingComponent);
    }
    public static ActivityForgetPwdLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPwdLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, then validates the result through bind.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.activity_forget_pwd_layout, null, false), bindingComponent);
    }
    public static ActivityForgetPwdLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityForgetPwdLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from other layouts and untagged views fail here; a null view throws a
        // NullPointerException at getTag.
        if (!"layout/activity_forget_pwd_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPwdLayoutBinding(bindingComponent, view);
    }
}
