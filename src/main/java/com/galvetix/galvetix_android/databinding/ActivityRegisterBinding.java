/*
 * Binds the ten views of activity_register to typed fields, so the activity can read the inputs
 * and attach listeners. Instances come from inflate or bind. Both lead to the constructor, and
 * bind first checks that the root carries this layout's tag. The constructor reads each view from
 * its slot in an eleven-slot array, clears the root tag and requests a rebind. No view takes a
 * value from data, so the only state is a dirty flag that invalidateAll sets and executeBindings
 * clears, both under the object's lock.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.widget.VerifyCodeButton;

/**
 * Holds the views of activity_register: phone, SMS code and password inputs, the register button
 * and the third-party login icons. No variables are declared, so binding never writes to the
 * views.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps ids to slots 1 to 10 in layout order. The constructor casts by these numbers; for
        // example, aty_login_code_button is slot 4 and show_pwd_bt is slot 6.
        sViewsWithIds.put(R.id.country_code_bt, 1);
        sViewsWithIds.put(R.id.aty_login_phone_edittext, 2);
        sViewsWithIds.put(R.id.aty_login_code_edittext, 3);
        sViewsWithIds.put(R.id.aty_login_code_button, 4);
        sViewsWithIds.put(R.id.aty_login_pwd_edittext, 5);
        sViewsWithIds.put(R.id.show_pwd_bt, 6);
        sViewsWithIds.put(R.id.aty_login_button, 7);
        sViewsWithIds.put(R.id.login_qq, 8);
        sViewsWithIds.put(R.id.login_wechat, 9);
        sViewsWithIds.put(R.id.login_weibo, 10);
    }
    // views
    @NonNull
    public final Button atyLoginButton;
    @NonNull
    public final VerifyCodeButton atyLoginCodeButton;
    @NonNull
    public final EditText atyLoginCodeEdittext;
    @NonNull
    public final EditText atyLoginPhoneEdittext;
    @NonNull
    public final EditText atyLoginPwdEdittext;
    @NonNull
    public final Button countryCodeBt;
    @NonNull
    public final ImageView loginQq;
    @NonNull
    public final ImageView loginWechat;
    @NonNull
    public final ImageView loginWeibo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageButton showPwdBt;

    public ActivityRegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: ten ids plus the root at 0. Adding an id to the map needs a matching
        // increase here.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.atyLoginButton = (Button) bindings[7];
        // Cast to VerifyCodeButton, so the view at this id must be of that type or the constructor
        // throws ClassCastException.
        this.atyLoginCodeButton = (VerifyCodeButton) bindings[4];
        this.atyLoginCodeEdittext = (EditText) bindings[3];
        this.atyLoginPhoneEdittext = (EditText) bindings[2];
        this.atyLoginPwdEdittext = (EditText) bindings[5];
        this.countryCodeBt = (Button) bindings[1];
        this.loginQq = (ImageView) bindings[8];
        this.loginWechat = (ImageView) bindings[9];
        this.loginWeibo = (ImageView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag becomes null, so a second bind on the same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.showPwdBt = (ImageButton) bindings[6];
        setRootTag(root);
        // Comes after every field assignment, because it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single flag; the rebind then returns it to zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes, so a set or clear made on another thread is
            // seen.
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so false is always returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil mapping this layout to this class for the cast to hold.
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then sends the view through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, or for a root this class has already bound, since
        // its tag is then null.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
