/*
 * Binds the message list layout, which has no variables: it exposes the pull-to-load-more list and
 * keeps the root LinearLayout private. The dirty-flag cycle still runs, but executeBindings only
 * clears the flag.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;

public class ActivityTicMsgListBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The list is found by id into slot 1; slot 0 is the root, found by its binding tag.
    sViewsWithIds.put(R.id.tic_msg_list_rv, 1);
  }
  private final LinearLayout rootLayout;
  public final PullLoadMoreRecyclerView ticMsgListRv;
  private long mDirtyFlags = -1;

  public ActivityTicMsgListBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observed local fields, since nothing in this layout is bound to data.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.ticMsgListRv = (PullLoadMoreRecyclerView) bindings[1];
    setRootTag(root);
    // invalidate flag to trigger re-render
    invalidateAll();
  }

  public static ActivityTicMsgListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTicMsgListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityTicMsgListBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_tic_msg_list, root, attachToRoot, bindingComponent);
  }

  public static ActivityTicMsgListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTicMsgListBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates with no parent, then routes through bind, so the root tag check still applies.
    return bind(inflater.inflate(R.layout.activity_tic_msg_list, null, false), bindingComponent);
  }

  public static ActivityTicMsgListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTicMsgListBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws if the root does not carry this layout's tag, for example when handed a view inflated
    // from another layout.
    if (!"layout/activity_tic_msg_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    } else {
      return new ActivityTicMsgListBinding(bindingComponent, view);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 is the only flag this layout has, so it stands for a full rebind.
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
    // No variable ids exist for this layout, so every call reports that nothing was set.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Clearing the flag is all a pass does; afterwards hasPendingBindings returns false until
      // invalidateAll runs again.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // flag mapping
  //      flag 0 (0x1L): null
}
