/*
 * Holds typed references to the sixteen id-bearing views of the fragment_login_by_account layout,
 * so callers reach them without findViewById. The static inflate and bind overloads either inflate
 * the layout or take an existing root, check its layout tag, and run the constructor. The
 * constructor fills every field from one mapBindings pass, indexed through sViewsWithIds. The
 * dirty-flag methods share mDirtyFlags under a lock on this. With no bound expressions or
 * variables, executeBindings only clears the flag that the constructor's invalidateAll set.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;

public class FragmentLoginByAccountBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is reserved for the
     * root, so these slots run from 1 to 16.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags = -1L;
    public final Button atyLoginButton;
    public final ImageView atyLoginPhone;
    public final EditText atyLoginPhoneEdittext;
    public final RelativeLayout atyLoginPhoneLayout;
    public final ImageView atyLoginPwd;
    public final EditText atyLoginPwdEdittext;
    public final RelativeLayout atyLoginPwdLayout;
    public final Button countryCodeBt;
    public final TextView dividerCenter;
    public final TextView forgetPwdTv;
    public final ImageView loginQq;
    public final ImageView loginWechat;
    public final ImageView loginWeibo;
    private final LinearLayout mboundView0;
    public final TextView registeTv;
    public final ImageButton showPwdBt;
    public final ImageView verticalDivideLine;

    public FragmentLoginByAccountBinding(DataBindingComponent component, View root) {
        super(component, root, 0);

        // Walks the view tree once and returns 17 slots: the root at 0 plus the 16 ids in
        // sViewsWithIds. Each cast below must match the view type declared in the layout, or
        // construction throws ClassCastException; for example R.id.show_pwd_bt maps to 9, so
        // bindings[9] is cast to ImageButton and becomes showPwdBt.
        Object[] bindings = mapBindings(component, root, 17, sIncludes, sViewsWithIds);

        this.atyLoginButton = (Button) bindings[10];
        this.atyLoginPhone = (ImageView) bindings[2];
        this.atyLoginPhoneEdittext = (EditText) bindings[5];
        this.atyLoginPhoneLayout = (RelativeLayout) bindings[1];
        this.atyLoginPwd = (ImageView) bindings[7];
        this.atyLoginPwdEdittext = (EditText) bindings[8];
        this.atyLoginPwdLayout = (RelativeLayout) bindings[6];
        this.countryCodeBt = (Button) bindings[3];
        this.dividerCenter = (TextView) bindings[13];
        this.forgetPwdTv = (TextView) bindings[12];
        this.loginQq = (ImageView) bindings[14];
        this.loginWechat = (ImageView) bindings[15];
        this.loginWeibo = (ImageView) bindings[16];

        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched on, so calling bind on this same view again
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.registeTv = (TextView) bindings[11];
        this.showPwdBt = (ImageButton) bindings[9];
        this.verticalDivideLine = (ImageView) bindings[4];

        // The binding is attached to the root before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there is nothing finer-grained to recompute.
            this.mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings first runs, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only clear the dirty flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentLoginByAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginByAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent and builds the binding for this layout;
        // the cast holds only while the layout resource stays paired with this class.
        return (FragmentLoginByAccountBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_login_by_account, root, attachToRoot, bindingComponent);
    }

    public static FragmentLoginByAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginByAccountBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_login_by_account, null, false), bindingComponent);
    }

    public static FragmentLoginByAccountBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginByAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag, including a null tag, fails equals and reaches the
        // exception, whose message shows the tag that was found.
        if ("layout/fragment_login_by_account_0".equals(view.getTag())) {
            return new FragmentLoginByAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aty_login_phone_layout, 1);
        sViewsWithIds.put(R.id.aty_login_phone, 2);
        sViewsWithIds.put(R.id.country_code_bt, 3);
        sViewsWithIds.put(R.id.vertical_divide_line, 4);
        sViewsWithIds.put(R.id.aty_login_phone_edittext, 5);
        sViewsWithIds.put(R.id.aty_login_pwd_layout, 6);
        sViewsWithIds.put(R.id.aty_login_pwd, 7);
        sViewsWithIds.put(R.id.aty_login_pwd_edittext, 8);
        sViewsWithIds.put(R.id.show_pwd_bt, 9);
        sViewsWithIds.put(R.id.aty_login_button, 10);
        sViewsWithIds.put(R.id.registe_tv, 11);
        sViewsWithIds.put(R.id.forget_pwd_tv, 12);
        sViewsWithIds.put(R.id.divider_center, 13);
        sViewsWithIds.put(R.id.login_qq, 14);
        sViewsWithIds.put(R.id.login_wechat, 15);
        sViewsWithIds.put(R.id.login_weibo, 16);
    }
}
