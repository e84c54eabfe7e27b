/*
 * Exposes the controls of the item_tutor_grid_filter layout as public final fields found by id: a
 * scroll view holding gender and first-language radio groups, two flexbox containers and two
 * checkboxes. No view is bound to an expression, so executeBindings only clears the dirty flag
 * that invalidateAll sets. A binding is created in one of two ways. inflate either delegates to
 * DataBindingUtil, or it inflates the layout detached and calls bind, which checks the root tag
 * before the constructor copies each mapped view into its field.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.ui.component.ClickHandler;

public class ItemTutorGridFilterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the twelve view ids to slots 1 to 12 of the mapBindings array; slot 0 is the scroll
     * view root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox adeptUnlimitedButton;
    public final RadioButton firstLanguageAllButton;
    public final RadioButton firstLanguageChineseButton;
    public final RadioButton firstLanguageEnglishButton;
    public final RadioGroup firstLanguageGroup;
    public final RadioButton genderAllButton;
    public final RadioButton genderFemaleButton;
    public final RadioGroup genderGroup;
    public final RadioButton genderMaleButton;
    /**
     * Nonzero means a rebind is pending; apart from the -1 set at construction, only bit 0x2 is
     * ever set.
     */
    private long mDirtyFlags;
    private final ScrollView rootScrollView;
    public final CheckBox specialtyUnlimitedButton;
    public final FlexboxLayout tutorFilterGoodAtFlexbox;
    public final FlexboxLayout tutorFilterSpecialfyFlexbox;

    static {
        sViewsWithIds.put(R.id.gender_group, 1);
        sViewsWithIds.put(R.id.gender_all_button, 2);
        sViewsWithIds.put(R.id.gender_female_button, 3);
        sViewsWithIds.put(R.id.gender_male_button, 4);
        sViewsWithIds.put(R.id.first_language_group, 5);
        sViewsWithIds.put(R.id.first_language_all_button, 6);
        sViewsWithIds.put(R.id.first_language_english_button, 7);
        sViewsWithIds.put(R.id.first_language_chinese_button, 8);
        sViewsWithIds.put(R.id.tutor_filter_good_at_flexbox, 9);
        sViewsWithIds.put(R.id.adept_unlimited_button, 10);
        sViewsWithIds.put(R.id.tutor_filter_specialfy_flexbox, 11);
        sViewsWithIds.put(R.id.specialty_unlimited_button, 12);
    }

    public ItemTutorGridFilterBinding(DataBindingComponent bindingComponent, View root) {
        // 0 reserves no observed-field slots, which is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 13 slots: the root plus the twelve mapped ids, in the order fixed by the static block;
        // the casts below rely on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.adeptUnlimitedButton = (CheckBox) bindings[10];
        this.firstLanguageAllButton = (RadioButton) bindings[6];
        this.firstLanguageChineseButton = (RadioButton) bindings[8];
        this.firstLanguageEnglishButton = (RadioButton) bindings[7];
        this.firstLanguageGroup = (RadioGroup) bindings[5];
        this.genderAllButton = (RadioButton) bindings[2];
        this.genderFemaleButton = (RadioButton) bindings[3];
        this.genderGroup = (RadioGroup) bindings[1];
        this.genderMaleButton = (RadioButton) bindings[4];
        this.rootScrollView = (ScrollView) bindings[0];
        // The root's layout tag has already passed the check in bind and is cleared once mapping
        // is done.
        this.rootScrollView.setTag(null);
        this.specialtyUnlimitedButton = (CheckBox) bindings[12];
        this.tutorFilterGoodAtFlexbox = (FlexboxLayout) bindings[9];
        this.tutorFilterSpecialfyFlexbox = (FlexboxLayout) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone; any nonzero value makes hasPendingBindings true until the next
            // executeBindings clears it.
            this.mDirtyFlags = 2;
        }
        // requestRebind runs after the lock is released, once the flag is already set, so the
        // scheduled pass sees it.
        requestRebind();
    }

    /**
     * True from construction until executeBindings zeroes the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // BR.clickHandler is the only variable id reported as handled. Every other id gets false.
        switch (variableId) {
            case BR.clickHandler:
                return true;
            default:
                return false;
        }
    }

    public void setClickHandler(ClickHandler clickHandler) {
    }

    public ClickHandler getClickHandler() {
        return null;
    }

    /**
     * No observable objects are registered, so there is no field change to turn into a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is evaluated; zeroing the flags under the lock is what ends the pending state seen
     * by hasPendingBindings.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemTutorGridFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, the inflated root can take that parent's layout params; attachToRoot decides
     * whether it is also added to it.
     */
    public static ItemTutorGridFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTutorGridFilterBinding) DataBindingUtil.inflate(inflater, R.layout.item_tutor_grid_filter, root, attachToRoot, bindingComponent);
    }

    public static ItemTutorGridFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorGridFilterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflation, so the root has no parent and must pass the tag check in bind.
        return bind(inflater.inflate(R.layout.item_tutor_grid_filter, null, false), bindingComponent);
    }

    public static ItemTutorGridFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTutorGridFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the layout variant tagged _0 is accepted; any other tag, including none, throws
        // below with the tag in the message.
        if ("layout/item_tutor_grid_filter_0".equals(view.getTag())) {
            return new ItemTutorGridFilterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
