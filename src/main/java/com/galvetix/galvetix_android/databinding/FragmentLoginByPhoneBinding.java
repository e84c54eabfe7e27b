/*
 * Exposes the fourteen id-bearing views of the fragment_login_by_phone layout as typed final
 * fields, among them a VerifyCodeButton from the project's widgets. Callers obtain an instance
 * through inflate or bind; bind accepts a root only when it carries this layout's tag, then
 * constructs the binding. The constructor resolves each view once via mapBindings, using
 * sViewsWithIds to turn view ids into array slots. The layout has no expressions or variables, so
 * the dirty-flag cycle only moves mDirtyFlags from set to cleared, guarded by synchronizing on
 * this.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.widget.VerifyCodeButton;

public class FragmentLoginByPhoneBinding extends ViewDataBinding {
    /**
     * No included layouts to resolve, hence null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index; slot 0 belongs to the root view, so the fourteen ids occupy slots 1
     * through 14.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at first, so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final Button atyLoginButton;
    public final ImageView atyLoginCode;
    public final VerifyCodeButton atyLoginCodeButton;
    public final EditText atyLoginCodeEdittext;
    public final RelativeLayout atyLoginCodeLayout;
    public final ImageView atyLoginPhone;
    public final EditText atyLoginPhoneEdittext;
    public final RelativeLayout atyLoginPhoneLayout;
    public final Button countryCodeBt;
    public final TextView dividerCenter;
    public final ImageView loginQq;
    public final ImageView loginWechat;
    public final ImageView loginWeibo;
    private final LinearLayout mboundView0;
    public final ImageView verticalDivideLine;

    public FragmentLoginByPhoneBinding(DataBindingComponent component, View root) {
        super(component, root, 0);

        // Returns 15 slots, the root plus the fourteen mapped ids, found in one pass over the
        // tree. As an example, R.id.aty_login_code_button maps to 9, so bindings[9] must be a
        // VerifyCodeButton in the layout or the cast throws.
        Object[] bindings = mapBindings(component, root, 15, sIncludes, sViewsWithIds);

        this.atyLoginButton = (Button) bindings[10];
        this.atyLoginCode = (ImageView) bindings[7];
        this.atyLoginCodeButton = (VerifyCodeButton) bindings[9];
        this.atyLoginCodeEdittext = (EditText) bindings[8];
        this.atyLoginCodeLayout = (RelativeLayout) bindings[6];
        this.atyLoginPhone = (ImageView) bindings[2];
        this.atyLoginPhoneEdittext = (EditText) bindings[5];
        this.atyLoginPhoneLayout = (RelativeLayout) bindings[1];
        this.countryCodeBt = (Button) bindings[3];
        this.dividerCenter = (TextView) bindings[11];
        this.loginQq = (ImageView) bindings[12];
        this.loginWechat = (ImageView) bindings[13];
        this.loginWeibo = (ImageView) bindings[14];

        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the layout tag means a later bind on this root no longer matches and throws.
        this.mboundView0.setTag(null);
        this.verticalDivideLine = (ImageView) bindings[4];

        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, which here only clears the flag.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, changes are never reported as needing a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; 1 is the only bit this binding uses.
            this.mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so any id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only clear the dirty flags.
        synchronized (this) {
            // Clearing to 0 is the whole rebind, since no view is written.
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentLoginByPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginByPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast depends on R.layout.fragment_login_by_phone being the layout this class was
        // built for.
        return (FragmentLoginByPhoneBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_login_by_phone, root, attachToRoot, bindingComponent);
    }

    public static FragmentLoginByPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginByPhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation, followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_login_by_phone, null, false), bindingComponent);
    }

    public static FragmentLoginByPhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginByPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag string passes; a missing tag compares unequal and falls through to
        // the exception.
        if ("layout/fragment_login_by_phone_0".equals(view.getTag())) {
            return new FragmentLoginByPhoneBinding(bindingComponent, view);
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
        sViewsWithIds.put(R.id.aty_login_code_layout, 6);
        sViewsWithIds.put(R.id.aty_login_code, 7);
        sViewsWithIds.put(R.id.aty_login_code_edittext, 8);
        sViewsWithIds.put(R.id.aty_login_code_button, 9);
        sViewsWithIds.put(R.id.aty_login_button, 10);
        sViewsWithIds.put(R.id.divider_center, 11);
        sViewsWithIds.put(R.id.login_qq, 12);
        sViewsWithIds.put(R.id.login_wechat, 13);
        sViewsWithIds.put(R.id.login_weibo, 14);
    }
}
