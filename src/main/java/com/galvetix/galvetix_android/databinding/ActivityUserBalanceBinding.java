/*
 * Binds the user balance layout, which declares no variables. It finds six views once and exposes
 * the app bar, balance label, charge button layout and bill list, keeping the coordinator and
 * collapsing toolbar private. The dirty-flag cycle runs, but executeBindings only clears the flag
 * and writes nothing to the views.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvetix.galvetix_android.R;

import me.drakeet.labelview.LabelView;

public class ActivityUserBalanceBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2 to 5 are found by id; slots 0 and 1, the coordinator and the collapsing toolbar,
    // come from binding tags, and the constructor clears those tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.balance_appbar_layout, 2);
    sViewsWithIds.put(R.id.balance_num_tv, 3);
    sViewsWithIds.put(R.id.charge_bt_layout, 4);
    sViewsWithIds.put(R.id.bill_list, 5);
  }
  public final AppBarLayout balanceAppbarLayout;
  public final LabelView balanceNumTv;
  public final RecyclerView billList;
  public final LinearLayout chargeBtLayout;
  private final CollapsingToolbarLayout collapsingToolbar;
  private final CoordinatorLayout coordinatorLayout;
  private long mDirtyFlags = -1;

  public ActivityUserBalanceBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The array size of 6 is the highest slot, 5, plus one.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.balanceAppbarLayout = (AppBarLayout) bindings[2];
    this.balanceNumTv = (LabelView) bindings[3];
    this.billList = (RecyclerView) bindings[5];
    this.chargeBtLayout = (LinearLayout) bindings[4];
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
    this.collapsingToolbar.setTag(null);
    setRootTag(root);
    // invalidate flag to trigger re-render
    invalidateAll();
  }

  public static ActivityUserBalanceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserBalanceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityUserBalanceBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_user_balance, root, attachToRoot, bindingComponent);
  }

  public static ActivityUserBalanceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserBalanceBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through bind, so the root tag check still applies.
    return bind(inflater.inflate(R.layout.activity_user_balance, null, false), bindingComponent);
  }

  public static ActivityUserBalanceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserBalanceBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws if the root lacks this layout's tag, so a view from another layout is never cast into
    // these fields.
    if (!"layout/activity_user_balance_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    } else {
      return new ActivityUserBalanceBinding(bindingComponent, view);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 is the only flag this layout has, so it stands for a full rebind, even though
      // executeBindings writes nothing.
      mDirtyFlags = 1;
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
    // Always false, because no variable id applies to this layout.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Empty switch: nothing is registered for observation, so no field change is acted on.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear under the lock; after this, hasPendingBindings returns false until
      // invalidateAll runs again.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // flag mapping
  //      flag 0 (0x1L): null
}
