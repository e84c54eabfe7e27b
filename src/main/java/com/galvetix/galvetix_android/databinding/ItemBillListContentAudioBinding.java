/*
 * Holds direct references to the views of one bill-list row for an audio call (tutor avatar,
 * title, tutor name, call time, amounts in and out, duration), each found once by id. It binds no
 * data into them: setVariable accepts the billData id without storing a value, and executeBindings
 * only clears the dirty bits. Any content in the row has to be written through the public view
 * fields.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.balance.BillData;
import com.galvetix.galvetix_android.base.widget.BezelImageView;

import me.drakeet.labelview.LabelView;

public class ItemBillListContentAudioBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child view, slots 1 to 7, is found by id; only the root at slot 0 is tagged.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tutor_avatar, 1);
        sViewsWithIds.put(R.id.audio_call_title, 2);
        sViewsWithIds.put(R.id.tutor_name_tv, 3);
        sViewsWithIds.put(R.id.call_time_tv, 4);
        sViewsWithIds.put(R.id.amount_out_tv, 5);
        sViewsWithIds.put(R.id.amount_in_tv, 6);
        sViewsWithIds.put(R.id.duration, 7);
    }

    public final LabelView amountInTv;
    public final LabelView amountOutTv;
    public final TextView audioCallTitle;
    public final TextView callTimeTv;
    public final LabelView duration;
    private final RelativeLayout mboundView0;
    public final BezelImageView tutorAvatar;
    public final TextView tutorNameTv;
    private long mDirtyFlags = -1;

    public ItemBillListContentAudioBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, since nothing is watched.
        super(bindingComponent, root, 0);
        // 8 slots, 0 to 7, matching the ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.amountInTv = (LabelView) bindings[6];
        this.amountOutTv = (LabelView) bindings[5];
        this.audioCallTitle = (TextView) bindings[2];
        this.callTimeTv = (TextView) bindings[4];
        this.duration = (LabelView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's binding tag is cleared, as it is the only tagged view.
        this.mboundView0.setTag(null);
        this.tutorAvatar = (BezelImageView) bindings[1];
        this.tutorNameTv = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemBillListContentAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBillListContentAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemBillListContentAudioBinding) DataBindingUtil.inflate(inflater, R.layout.item_bill_list_content_audio, root, attachToRoot, bindingComponent);
    }

    public static ItemBillListContentAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBillListContentAudioBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_bill_list_content_audio, null, false), bindingComponent);
    }

    public static ItemBillListContentAudioBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBillListContentAudioBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws.
        if (!"layout/item_bill_list_content_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBillListContentAudioBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a pass as owed; that pass writes no view.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.billData :
                return true;
        }
        return false;
    }

    public void setBillData(BillData BillData) {
    }
    public BillData getBillData() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the bits is the whole pass, which lets hasPendingBindings turn false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
