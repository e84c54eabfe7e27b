/*
 * Binds the teacher detail layout to one observed TutorDetail and fills the avatar, duration,
 * rate, fan count, follow checkbox and price label from it. The constructor looks up each view
 * once, some by layout tag and some through the id table. setTutorDetail, invalidateAll and
 * property-change notices only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, works out only the texts whose bits are set, and writes them to the
 * views.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.ConvertUtils;
import com.galvetix.galvetix_android.base.widget.BezelImageView;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

import me.drakeet.labelview.LabelView;

public class ActivityTeacherDetailBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to their slot in the bindings array; slots 7 to 21 are found by id, while slots
   * 0 to 6 come from binding tags in the layout.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_appbar_layout, 7);
    sViewsWithIds.put(R.id.toolbar_actionbar, 8);
    sViewsWithIds.put(R.id.coach_content_layout, 9);
    sViewsWithIds.put(R.id.aty_teacher_detail_info_layout, 10);
    sViewsWithIds.put(R.id.aty_teacher_detail_label_text, 11);
    sViewsWithIds.put(R.id.aty_teacher_detail_button_layout, 12);
    sViewsWithIds.put(R.id.aty_teacher_detail_call_bt, 13);
    sViewsWithIds.put(R.id.pic_call, 14);
    sViewsWithIds.put(R.id.text_video_call, 15);
    sViewsWithIds.put(R.id.aty_teacher_detail_send_message_bt, 16);
    sViewsWithIds.put(R.id.aty_teacher_detail_schedule_bt, 17);
    sViewsWithIds.put(R.id.pic_book, 18);
    sViewsWithIds.put(R.id.tab_layout, 19);
    sViewsWithIds.put(R.id.space, 20);
    sViewsWithIds.put(R.id.view_pager, 21);
  }
  public final BezelImageView atyTeacherDetailAvatar;
  public final CheckBox atyTeacherDetailButtonFollow;
  public final LinearLayout atyTeacherDetailButtonLayout;
  public final RelativeLayout atyTeacherDetailCallBt;
  public final TextView atyTeacherDetailFansTv;
  public final LinearLayout atyTeacherDetailInfoLayout;
  public final TextView atyTeacherDetailLabelText;
  public final TextView atyTeacherDetailRateTv;
  public final LinearLayout atyTeacherDetailScheduleBt;
  public final LinearLayout atyTeacherDetailSendMessageBt;
  public final LabelView atyTeacherDetailTimeTv;
  public final RelativeLayout coachContentLayout;
  public final AppBarLayout mainAppbarLayout;
  public final ImageView picBook;
  public final ImageView picCall;
  public final TextView space;
  public final CommonTabLayout tabLayout;
  public final TextView textVideoCall;
  public final Toolbar toolbarActionbar;
  public final ViewPager viewPager;
  private final LabelView labelView;
  public final CoordinatorLayout rootView;
  /**
   * May be null; executeBindings then falls back to "0", "0.0" and a non-trial price of "0.0", and
   * hands a null avatar to TutorDetail.loadImage.
   */
  private TutorDetail mTutorDetail;
  /**
   * Pending-change bits, read and written only under synchronized(this); the -1 start value is
   * replaced by invalidateAll in the constructor, and the bit meanings are listed at the end of
   * the class.
   */
  private long mDirtyFlags = -1;

  public ActivityTeacherDetailBinding(DataBindingComponent bindingComponent, View root) {
    // The 1 is the count of observed local fields; slot 0 holds the TutorDetail registered in
    // setTutorDetail.
    super(bindingComponent, root, 1);
    // Collects the 22 views into an array indexed by slot; the tagged ones have their tags reset
    // to null right after being taken.
    final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
    this.atyTeacherDetailAvatar = (BezelImageView) bindings[1];
    this.atyTeacherDetailAvatar.setTag(null);
    this.atyTeacherDetailButtonFollow = (CheckBox) bindings[5];
    this.atyTeacherDetailButtonFollow.setTag(null);
    this.atyTeacherDetailButtonLayout = (LinearLayout) bindings[12];
    this.atyTeacherDetailCallBt = (RelativeLayout) bindings[13];
    this.atyTeacherDetailFansTv = (TextView) bindings[4];
    this.atyTeacherDetailFansTv.setTag(null);
    this.atyTeacherDetailInfoLayout = (LinearLayout) bindings[10];
    this.atyTeacherDetailLabelText = (TextView) bindings[11];
    this.atyTeacherDetailRateTv = (TextView) bindings[3];
    this.atyTeacherDetailRateTv.setTag(null);
    this.atyTeacherDetailScheduleBt = (LinearLayout) bindings[17];
    this.atyTeacherDetailSendMessageBt = (LinearLayout) bindings[16];
    this.atyTeacherDetailTimeTv = (LabelView) bindings[2];
    this.atyTeacherDetailTimeTv.setTag(null);
    this.coachContentLayout = (RelativeLayout) bindings[9];
    this.mainAppbarLayout = (AppBarLayout) bindings[7];
    this.labelView = (LabelView) bindings[6];
    this.labelView.setTag(null);
    this.picBook = (ImageView) bindings[18];
    this.picCall = (ImageView) bindings[14];
    this.rootView = (CoordinatorLayout) bindings[0];
    this.rootView.setTag(null);
    this.space = (TextView) bindings[20];
    this.tabLayout = (CommonTabLayout) bindings[19];
    this.textVideoCall = (TextView) bindings[15];
    this.toolbarActionbar = (Toolbar) bindings[8];
    this.viewPager = (ViewPager) bindings[21];
    setRootTag(root);
    // invalidate flag to trigger re-render
    invalidateAll();
  }

  public static ActivityTeacherDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTeacherDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityTeacherDetailBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_teacher_detail, root, attachToRoot, bindingComponent);
  }

  public static ActivityTeacherDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTeacherDetailBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached, then goes through bind, so the tag check there still
    // applies.
    return bind(inflater.inflate(R.layout.activity_teacher_detail, null, false), bindingComponent);
  }

  public static ActivityTeacherDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTeacherDetailBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The root must carry the tag written for this layout; a view from any other layout, or one
    // with no tag, makes bind throw instead of casting views to the wrong types.
    if (!"layout/activity_teacher_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    } else {
      return new ActivityTeacherDetailBinding(bindingComponent, view);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x200 is set, and it is part of every mask in executeBindings, so the next pass
      // rewrites all bound views even when no TutorDetail has been set.
      mDirtyFlags = 512;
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
    boolean variableSet = true;
    // BR.tutorDetail is the only variable id taken. Any other id returns false, so the caller can
    // tell it was not applied.
    switch (variableId) {
      case BR.tutorDetail:
        // A value that is not a TutorDetail throws ClassCastException here.
        setTutorDetail((TutorDetail) variable);
        variableSet = true;
        break;
      default:
        variableSet = false;
        break;
    }
    return variableSet;
  }

  public void setTutorDetail(TutorDetail tutorDetail) {
    // Moves observation in slot 0 to the new object, so its property changes arrive through
    // onFieldChange with local id 0.
    updateRegistration(0, tutorDetail);
    this.mTutorDetail = tutorDetail;
    synchronized (this) {
      // Bit 0x1 is part of every mask in executeBindings, so swapping the object refreshes every
      // bound view.
      mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BR.tutorDetail);
    super.requestRebind();
  }

  public TutorDetail getTutorDetail() {
    return mTutorDetail;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeTutorDetail((TutorDetail) object, fieldId);
    }
    return false;
  }

  /**
   * Maps each changed property id of the observed TutorDetail to one dirty bit, and BR._all
   * marks the whole object. Unknown ids return false and leave the flags untouched.
   */
  private boolean onChangeTutorDetail(TutorDetail tutorDetail, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    } else if (fieldId == BR.avatar) {
      synchronized (this) {
        mDirtyFlags |= 0x2;
      }
      return true;
    } else if (fieldId == BR.duration) {
      synchronized (this) {
        mDirtyFlags |= 0x4;
      }
      return true;
    } else if (fieldId == BR.rate) {
      synchronized (this) {
        mDirtyFlags |= 0x8;
      }
      return true;
    } else if (fieldId == BR.fansAmount) {
      synchronized (this) {
        mDirtyFlags |= 0x10;
      }
      return true;
    } else if (fieldId == BR.followed) {
      synchronized (this) {
        mDirtyFlags |= 0x20;
      }
      return true;
    } else if (fieldId == BR.trial) {
      synchronized (this) {
        mDirtyFlags |= 0x40;
      }
      return true;
    } else if (fieldId == BR.audioTrialPrice) {
      synchronized (this) {
        mDirtyFlags |= 0x80;
      }
      return true;
    } else if (fieldId == BR.audioPrice) {
      synchronized (this) {
        mDirtyFlags |= 0x100;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock, so a change that arrives while views are
    // being written sets fresh bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String rateText = null;
    boolean followed = false;
    String fansAmountText = null;
    String priceText = null;
    String audioTrialPriceText = null;
    String audioPriceText = null;
    String followText = null;
    String avatar = null;
    String durationText = null;
    boolean trial = false;
    // Read once into a local so the whole pass works on a single object even if setTutorDetail
    // runs meanwhile.
    TutorDetail tutorDetail = mTutorDetail;

    // 0x3ff covers every bit that can be set from outside; bits 0x400 and above are only ever
    // added to this local copy.
    if ((dirtyFlags & 0x3ffL) != 0) {
      // 0x211 means the whole object, fansAmount or invalidate; for example, a fansAmount notice
      // sets 0x10, so only the fans text is rebuilt.
      if ((dirtyFlags & 0x211L) != 0) {
        // read tutorDetail.fansAmount
        fansAmountText = String.valueOf(tutorDetail != null ? tutorDetail.getFansAmount() : 0);
      }
      if ((dirtyFlags & 0x209L) != 0) {
        // read tutorDetail.rate
        rateText = String.valueOf(tutorDetail != null ? tutorDetail.getRate() : 0.0f);
      }
      // 0x3c1 covers the object, trial, both prices and invalidate, since any of them can change
      // which price the label shows; the branch taken is recorded as 0x800 for trial or 0x400
      // otherwise, so that only that price is read below.
      if ((dirtyFlags & 0x3c1L) != 0) {

        if (tutorDetail != null) {
          // read tutorDetail.trial
          trial = tutorDetail.isTrial();
        }
        if ((dirtyFlags & 0x3c1L) != 0) {
          if (trial) {
            dirtyFlags |= 0x800L;
          } else {
            dirtyFlags |= 0x400L;
          }
        }
      }
      if ((dirtyFlags & 0x205L) != 0) {
        // read tutorDetail.duration
        durationText = ConvertUtils.secondToHour(tutorDetail != null ? tutorDetail.getDuration() : 0);
      }
      if ((dirtyFlags & 0x221L) != 0) {

        if (tutorDetail != null) {
          // read tutorDetail.followed
          followed = tutorDetail.isFollowed();
        }
        if ((dirtyFlags & 0x221L) != 0) {
          if (followed) {
            dirtyFlags |= 0x2000L;
          } else {
            dirtyFlags |= 0x1000L;
          }
        }

        // The button text follows the followed value read above, using strings from the checkbox's
        // resources.
        followText = ((followed) ? (atyTeacherDetailButtonFollow
            .getResources()
            .getString(R.string.followed)) : (atyTeacherDetailButtonFollow.getResources()
            .getString(R.string.follow)));
      }
      if ((dirtyFlags & 0x203L) != 0) {

        if (tutorDetail != null) {
          // read tutorDetail.avatar
          avatar = tutorDetail.getAvatar();
        }
      }
    }
    // prices are stored in cents
    if ((dirtyFlags & 0x400L) != 0) {
      // For example, an audioPrice of 1500 divided by 100f gives "15.0"; only the branch picked
      // above is computed, so the other price text stays null.
      audioPriceText = String.valueOf(
          (tutorDetail != null ? tutorDetail.getAudioPrice() : 0.0f) / 100f);
    }
    if ((dirtyFlags & 0x800L) != 0) {
      audioTrialPriceText = String.valueOf(
          (tutorDetail != null ? tutorDetail.getAudioTrialPrice() : 0.0f) / 100f);
    }
    if ((dirtyFlags & 0x3c1L) != 0) {
      // Of the two price texts, only the one chosen here was computed.
      priceText = trial ? audioTrialPriceText : audioPriceText;
    }

    if ((dirtyFlags & 0x203L) != 0) {
      // The raw avatar value, null included, is passed to TutorDetail.loadImage, which does the
      // image loading.
      TutorDetail.loadImage(this.atyTeacherDetailAvatar, avatar);
    }
    if ((dirtyFlags & 0x221L) != 0) {
      // Check state and text are written in the same step, so the box and its label match.
      CompoundButtonBindingAdapter.setChecked(this.atyTeacherDetailButtonFollow, followed);
      TextViewBindingAdapter.setText(this.atyTeacherDetailButtonFollow, followText);
    }
    if ((dirtyFlags & 0x211L) != 0) {
      TextViewBindingAdapter.setText(this.atyTeacherDetailFansTv, fansAmountText);
    }
    if ((dirtyFlags & 0x209L) != 0) {
      TextViewBindingAdapter.setText(this.atyTeacherDetailRateTv, rateText);
    }
    if ((dirtyFlags & 0x205L) != 0) {
      TextViewBindingAdapter.setText(this.atyTeacherDetailTimeTv, durationText);
    }
    if ((dirtyFlags & 0x3c1L) != 0) {
      TextViewBindingAdapter.setText(this.labelView, priceText);
    }
  }
  // flag mapping
  //      flag 0 (0x1L): tutorDetail
  //      flag 1 (0x2L): tutorDetail.avatar
  //      flag 2 (0x4L): tutorDetail.duration
  //      flag 3 (0x8L): tutorDetail.rate
  //      flag 4 (0x10L): tutorDetail.fansAmount
  //      flag 5 (0x20L): tutorDetail.followed
  //      flags 6-8 (0x40L, 0x80L, 0x100L): price label
  //      flag 9 (0x200L): null
  // runtime flag mapping
  //      0x400L: trial false, 0x800L: trial true
  //      0x1000L: followed false, 0x2000L: followed true
}
