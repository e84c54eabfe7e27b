/*
 * Maps Android layout resources to their data-binding classes and maps bindable-property ids to
 * their names, through three separate lookups. getLayoutId turns the tag string on an inflated
 * root view into a layout resource id. getDataBinder uses that id to pick the binding class whose
 * static bind attaches to the view. convertBrIdToString turns a numeric property id into its name
 * by indexing the brKeys table. No method calls another or keeps state between calls, so they can
 * be called in any order. Zero and null are the "not found" answers that callers must check.
 */
package android.databinding;

import android.view.View;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.databinding.ActivityAboutUsBinding;
import com.galvetix.galvetix_android.databinding.ActivityAllCommentBinding;
import com.galvetix.galvetix_android.databinding.ActivityAppiontmentBinding;
import com.galvetix.galvetix_android.databinding.ActivityAppointmentRecordBinding;
import com.galvetix.galvetix_android.databinding.ActivityChatListBinding;
import com.galvetix.galvetix_android.databinding.ActivityChoosePictureBinding;
import com.galvetix.galvetix_android.databinding.ActivityDisplayWebviewBinding;
import com.galvetix.galvetix_android.databinding.ActivityEditInfoBinding;
import com.galvetix.galvetix_android.databinding.ActivityFansListBinding;
import com.galvetix.galvetix_android.databinding.ActivityForgetPwdLayoutBinding;
import com.galvetix.galvetix_android.databinding.ActivityGalleryItemDetailBinding;
import com.galvetix.galvetix_android.databinding.ActivityLoginBinding;
import com.galvetix.galvetix_android.databinding.ActivityMainBinding;
import com.galvetix.galvetix_android.databinding.ActivityPracticeHistoryBinding;
import com.galvetix.galvetix_android.databinding.ActivityRateTutorBinding;
import com.galvetix.galvetix_android.databinding.ActivityRechargeBinding;
import com.galvetix.galvetix_android.databinding.ActivityRechargeResponseBinding;
import com.galvetix.galvetix_android.databinding.ActivityRegisterBinding;
import com.galvetix.galvetix_android.databinding.ActivityShareBinding;
import com.galvetix.galvetix_android.databinding.ActivityShowBigimgBinding;
import com.galvetix.galvetix_android.databinding.ActivityTeacherDetailBinding;
import com.galvetix.galvetix_android.databinding.ActivityTicMsgListBinding;
import com.galvetix.galvetix_android.databinding.ActivityUserBalanceBinding;
import com.galvetix.galvetix_android.databinding.ActivityVoiceCallBinding;
import com.galvetix.galvetix_android.databinding.ActivityWriteCommentBinding;
import com.galvetix.galvetix_android.databinding.ChatAudioLayoutBinding;
import com.galvetix.galvetix_android.databinding.ChatVideoLayoutBinding;
import com.galvetix.galvetix_android.databinding.FragmentGridAlbumBinding;
import com.galvetix.galvetix_android.databinding.FragmentListAlbumBinding;
import com.galvetix.galvetix_android.databinding.FragmentLoginByAccountBinding;
import com.galvetix.galvetix_android.databinding.FragmentLoginByPhoneBinding;
import com.galvetix.galvetix_android.databinding.FragmentRecentContactListBinding;
import com.galvetix.galvetix_android.databinding.FragmentSquareBinding;
import com.galvetix.galvetix_android.databinding.FragmentTutorDetailGridAlbumBinding;
import com.galvetix.galvetix_android.databinding.FragmentTutorDetailInfoBinding;
import com.galvetix.galvetix_android.databinding.FragmentTutorDetailListAlbumBinding;
import com.galvetix.galvetix_android.databinding.FragmentTutorGridBinding;
import com.galvetix.galvetix_android.databinding.FragmentUserInfoBinding;
import com.galvetix.galvetix_android.databinding.HeaderGalleryItemDetailBinding;
import com.galvetix.galvetix_android.databinding.ItemBillListContentAudioBinding;
import com.galvetix.galvetix_android.databinding.ItemBillListContentInviteBinding;
import com.galvetix.galvetix_android.databinding.ItemBillListContentRechargeBinding;
import com.galvetix.galvetix_android.databinding.ItemBillListHeaderBinding;
import com.galvetix.galvetix_android.databinding.ItemChargeListBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgAvchatLeftBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgAvchatRightBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgImgLeftBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgImgRightBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgTextLeftBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgTextRightBinding;
import com.galvetix.galvetix_android.databinding.ItemFansListBinding;
import com.galvetix.galvetix_android.databinding.ItemGridAlbumHeaderBannerBinding;
import com.galvetix.galvetix_android.databinding.ItemGridGalleryBinding;
import com.galvetix.galvetix_android.databinding.ItemListGalleryBinding;
import com.galvetix.galvetix_android.databinding.ItemPracticeHistoryBinding;
import com.galvetix.galvetix_android.databinding.ItemRecentContactListBinding;
import com.galvetix.galvetix_android.databinding.ItemTicMsgBinding;
import com.galvetix.galvetix_android.databinding.ItemTutorGridFilterBinding;
import com.galvetix.galvetix_android.databinding.ItemTutorListBinding;

/**
 * Package-private, so only code in android.databinding can reach it. The two layout switches below
 * must list the same layouts. A tag that getLayoutId knows but getDataBinder lacks would give a
 * real layout id that still ends in a null binding.
 */
class DataBinderMapper {
  static final int bindingVersion = 19;
  /** Read by ViewDataBinding's static initializer: the app's minimum SDK. */
  static final int TARGET_MIN_SDK = 21;

  /**
   * A nested holder class keeps the name table out of DataBinderMapper's own static state. Java
   * initializes a nested class on first use, so the array is only built when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    /**
     * A key's array position is the property id it answers for, so the order is the contract:
     * "_all" sits at 0, then the names follow alphabetically up to "tutorDetail" at 36, 37 entries
     * in all. Inserting, removing or reordering an entry shifts every later id onto a different
     * name.
     */
    static String[] brKeys = {
      "_all",
      "appointmentAmount",
      "audioIntroPlayedTimes",
      "audioIntroduction",
      "audioPrice",
      "audioTrialPrice",
      "avatar",
      "balance",
      "billData",
      "clickHandler",
      "comment",
      "commentAmount",
      "countryId",
      "cover",
      "created",
      "duration",
      "fansAmount",
      "followed",
      "followingAmount",
      "galleryItem",
      "gender",
      "id",
      "imageUrl",
      "name",
      "nickname",
      "nimAccid",
      "personTime",
      "practiceTimes",
      "rate",
      "slogan",
      "stars",
      "status",
      "student",
      "textIntroduction",
      "trial",
      "tutor",
      "tutorDetail"};
  }

  /**
   * Returns the binding for a view that is the root of the layout named by layoutId. Each case
   * hands view and bindingComponent unchanged to that layout's static bind method, which creates
   * the binding object. layoutId is normally the value getLayoutId returned for the view's tag.
   * The view must really come from that layout, because the chosen bind method expects that
   * layout's view tree.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java case labels must be constant expressions, so this switch compiles only while the
    // R.layout fields are compile-time constants. Each layout id matches at most one case, and
    // every case returns at once, so nothing falls through.
    switch(layoutId) {
      // Worked case: layoutId equal to R.layout.activity_about_us returns
      // ActivityAboutUsBinding.bind(view, bindingComponent). Each pair below follows the same
      // rule: the snake_case layout name becomes the PascalCase class name with Binding appended.
      case  R.layout.activity_about_us:
        return ActivityAboutUsBinding.bind(view, bindingComponent);
      case  R.layout.activity_all_comment:
        return ActivityAllCommentBinding.bind(view, bindingComponent);
      case  R.layout.activity_appiontment:
        return ActivityAppiontmentBinding.bind(view, bindingComponent);
      case  R.layout.activity_appointment_record:
        return ActivityAppointmentRecordBinding.bind(view, bindingComponent);
      case  R.layout.activity_chat_list:
        return ActivityChatListBinding.bind(view, bindingComponent);
      case  R.layout.activity_choose_picture:
        return ActivityChoosePictureBinding.bind(view, bindingComponent);
      case  R.layout.activity_display_webview:
        return ActivityDisplayWebviewBinding.bind(view, bindingComponent);
      case  R.layout.activity_edit_info:
        return ActivityEditInfoBinding.bind(view, bindingComponent);
      case  R.layout.activity_fans_list:
        return ActivityFansListBinding.bind(view, bindingComponent);
      case  R.layout.activity_forget_pwd_layout:
        return ActivityForgetPwdLayoutBinding.bind(view, bindingComponent);
      case  R.layout.activity_gallery_item_detail:
        return ActivityGalleryItemDetailBinding.bind(view, bindingComponent);
      case  R.layout.activity_login:
        return ActivityLoginBinding.bind(view, bindingComponent);
      case  R.layout.activity_main:
        return ActivityMainBinding.bind(view, bindingComponent);
      case  R.layout.activity_practice_history:
        return ActivityPracticeHistoryBinding.bind(view, bindingComponent);
      case  R.layout.activity_rate_tutor:
        return ActivityRateTutorBinding.bind(view, bindingComponent);
      case  R.layout.activity_recharge:
        return ActivityRechargeBinding.bind(view, bindingComponent);
      case  R.layout.activity_recharge_response:
        return ActivityRechargeResponseBinding.bind(view, bindingComponent);
      case  R.layout.activity_register:
        return ActivityRegisterBinding.bind(view, bindingComponent);
      case  R.layout.activity_share:
        return ActivityShareBinding.bind(view, bindingComponent);
      case  R.layout.activity_show_bigimg:
        return ActivityShowBigimgBinding.bind(view, bindingComponent);
      case  R.layout.activity_teacher_detail:
        return ActivityTeacherDetailBinding.bind(view, bindingComponent);
      case  R.layout.activity_tic_msg_list:
        return ActivityTicMsgListBinding.bind(view, bindingComponent);
      case  R.layout.activity_user_balance:
        return ActivityUserBalanceBinding.bind(view, bindingComponent);
      case  R.layout.activity_voice_call:
        return ActivityVoiceCallBinding.bind(view, bindingComponent);
      case  R.layout.activity_write_comment:
        return ActivityWriteCommentBinding.bind(view, bindingComponent);
      case  R.layout.chat_audio_layout:
        return ChatAudioLayoutBinding.bind(view, bindingComponent);
      case  R.layout.chat_video_layout:
        return ChatVideoLayoutBinding.bind(view, bindingComponent);
      case  R.layout.fragment_grid_album:
        return FragmentGridAlbumBinding.bind(view, bindingComponent);
      case  R.layout.fragment_list_album:
        return FragmentListAlbumBinding.bind(view, bindingComponent);
      case  R.layout.fragment_login_by_account:
        return FragmentLoginByAccountBinding.bind(view, bindingComponent);
      case  R.layout.fragment_login_by_phone:
        return FragmentLoginByPhoneBinding.bind(view, bindingComponent);
      case  R.layout.fragment_recent_contact_list:
        return FragmentRecentContactListBinding.bind(view, bindingComponent);
      case  R.layout.fragment_square:
        return FragmentSquareBinding.bind(view, bindingComponent);
      case  R.layout.fragment_tutor_detail_grid_album:
        return FragmentTutorDetailGridAlbumBinding.bind(view, bindingComponent);
      case  R.layout.fragment_tutor_detail_info:
        return FragmentTutorDetailInfoBinding.bind(view, bindingComponent);
      case  R.layout.fragment_tutor_detail_list_album:
        return FragmentTutorDetailListAlbumBinding.bind(view, bindingComponent);
      case  R.layout.fragment_tutor_grid:
        return FragmentTutorGridBinding.bind(view, bindingComponent);
      case  R.layout.fragment_user_info:
        return FragmentUserInfoBinding.bind(view, bindingComponent);
      case  R.layout.header_gallery_item_detail:
        return HeaderGalleryItemDetailBinding.bind(view, bindingComponent);
      case  R.layout.item_bill_list_content_audio:
        return ItemBillListContentAudioBinding.bind(view, bindingComponent);
      case  R.layout.item_bill_list_content_invite:
        return ItemBillListContentInviteBinding.bind(view, bindingComponent);
      case  R.layout.item_bill_list_content_recharge:
        return ItemBillListContentRechargeBinding.bind(view, bindingComponent);
      case  R.layout.item_bill_list_header:
        return ItemBillListHeaderBinding.bind(view, bindingComponent);
      case  R.layout.item_charge_list:
        return ItemChargeListBinding.bind(view, bindingComponent);
      // The left and right chat message layouts are separate resources, so each side has its own
      // case and its own binding class even when their contents match.
      case  R.layout.item_chat_msg_avchat_left:
        return ItemChatMsgAvchatLeftBinding.bind(view, bindingComponent);
      case  R.layout.item_chat_msg_avchat_right:
        return ItemChatMsgAvchatRightBinding.bind(view, bindingComponent);
      case  R.layout.item_chat_msg_img_left:
        return ItemChatMsgImgLeftBinding.bind(view, bindingComponent);
      case  R.layout.item_chat_msg_img_right:
        return ItemChatMsgImgRightBinding.bind(view, bindingComponent);
      case  R.layout.item_chat_msg_text_left:
        return ItemChatMsgTextLeftBinding.bind(view, bindingComponent);
      case  R.layout.item_chat_msg_text_right:
        return ItemChatMsgTextRightBinding.bind(view, bindingComponent);
      case  R.layout.item_fans_list:
        return ItemFansListBinding.bind(view, bindingComponent);
      case  R.layout.item_grid_album_header_banner:
        return ItemGridAlbumHeaderBannerBinding.bind(view, bindingComponent);
      case  R.layout.item_grid_gallery:
        return ItemGridGalleryBinding.bind(view, bindingComponent);
      case  R.layout.item_list_gallery:
        return ItemListGalleryBinding.bind(view, bindingComponent);
      case  R.layout.item_practice_history:
        return ItemPracticeHistoryBinding.bind(view, bindingComponent);
      case  R.layout.item_recent_contact_list:
        return ItemRecentContactListBinding.bind(view, bindingComponent);
      case  R.layout.item_tic_msg:
        return ItemTicMsgBinding.bind(view, bindingComponent);
      case  R.layout.item_tutor_grid_filter:
        return ItemTutorGridFilterBinding.bind(view, bindingComponent);
      // Last mapped layout. A new data-bound layout needs a case here and a matching tag case in
      // getLayoutId, or it cannot be bound through this mapper.
      case  R.layout.item_tutor_list:
        return ItemTutorListBinding.bind(view, bindingComponent);
    }
    // Reached for any id no case matched, including the 0 that getLayoutId returns for an unknown
    // or null tag. Callers get null rather than an exception, so they must check for it before
    // using the binding.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It returns null for every layout id and
   * every array, so no layout gets a binding through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  /**
   * Turns a root view's tag into a layout resource id. Tags take the form "layout/<layout
   * name>_0". For example, "layout/activity_login_0" yields R.layout.activity_login.
   */
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so a view without a tag must be
    // caught here before the switch runs.
    if (tag == null) {
      // Zero is never a valid Android resource id, so it works as the "no layout" answer, both
      // here and at the bottom.
      return 0;
    }
    // A String switch picks a case with hashCode and confirms it with equals, so a match must be
    // exact and case-sensitive. "layout/activity_login_1", "Layout/activity_login_0" or a tag with
    // a resource qualifier in its folder part all fall through to 0.
    switch(tag) {
      // Every tag below ends in _0, so only that suffix is recognised for each layout. Each tag
      // maps to the same R.layout id that getDataBinder switches on.
      case "layout/activity_about_us_0":
        return R.layout.activity_about_us;
      case "layout/activity_all_comment_0":
        return R.layout.activity_all_comment;
      case "layout/activity_appiontment_0":
        return R.layout.activity_appiontment;
      case "layout/activity_appointment_record_0":
        return R.layout.activity_appointment_record;
      case "layout/activity_chat_list_0":
        return R.layout.activity_chat_list;
      case "layout/activity_choose_picture_0":
        return R.layout.activity_choose_picture;
      case "layout/activity_display_webview_0":
        return R.layout.activity_display_webview;
      case "layout/activity_edit_info_0":
        return R.layout.activity_edit_info;
      case "layout/activity_fans_list_0":
        return R.layout.activity_fans_list;
      case "layout/activity_forget_pwd_layout_0":
        return R.layout.activity_forget_pwd_layout;
      case "layout/activity_gallery_item_detail_0":
        return R.layout.activity_gallery_item_detail;
      case "layout/activity_login_0":
        return R.layout.activity_login;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_practice_history_0":
        return R.layout.activity_practice_history;
      case "layout/activity_rate_tutor_0":
        return R.layout.activity_rate_tutor;
      case "layout/activity_recharge_0":
        return R.layout.activity_recharge;
      case "layout/activity_recharge_response_0":
        return R.layout.activity_recharge_response;
      case "layout/activity_register_0":
        return R.layout.activity_register;
      case "layout/activity_share_0":
        return R.layout.activity_share;
      case "layout/activity_show_bigimg_0":
        return R.layout.activity_show_bigimg;
      case "layout/activity_teacher_detail_0":
        return R.layout.activity_teacher_detail;
      case "layout/activity_tic_msg_list_0":
        return R.layout.activity_tic_msg_list;
      case "layout/activity_user_balance_0":
        return R.layout.activity_user_balance;
      case "layout/activity_voice_call_0":
        return R.layout.activity_voice_call;
      case "layout/activity_write_comment_0":
        return R.layout.activity_write_comment;
      case "layout/chat_audio_layout_0":
        return R.layout.chat_audio_layout;
      case "layout/chat_video_layout_0":
        return R.layout.chat_video_layout;
      case "layout/fragment_grid_album_0":
        return R.layout.fragment_grid_album;
      case "layout/fragment_list_album_0":
        return R.layout.fragment_list_album;
      case "layout/fragment_login_by_account_0":
        return R.layout.fragment_login_by_account;
      case "layout/fragment_login_by_phone_0":
        return R.layout.fragment_login_by_phone;
      case "layout/fragment_recent_contact_list_0":
        return R.layout.fragment_recent_contact_list;
      case "layout/fragment_square_0":
        return R.layout.fragment_square;
      case "layout/fragment_tutor_detail_grid_album_0":
        return R.layout.fragment_tutor_detail_grid_album;
      case "layout/fragment_tutor_detail_info_0":
        return R.layout.fragment_tutor_detail_info;
      case "layout/fragment_tutor_detail_list_album_0":
        return R.layout.fragment_tutor_detail_list_album;
      case "layout/fragment_tutor_grid_0":
        return R.layout.fragment_tutor_grid;
      case "layout/fragment_user_info_0":
        return R.layout.fragment_user_info;
      case "layout/header_gallery_item_detail_0":
        return R.layout.header_gallery_item_detail;
      case "layout/item_bill_list_content_audio_0":
        return R.layout.item_bill_list_content_audio;
      case "layout/item_bill_list_content_invite_0":
        return R.layout.item_bill_list_content_invite;
      case "layout/item_bill_list_content_recharge_0":
        return R.layout.item_bill_list_content_recharge;
      case "layout/item_bill_list_header_0":
        return R.layout.item_bill_list_header;
      case "layout/item_charge_list_0":
        return R.layout.item_charge_list;
      case "layout/item_chat_msg_avchat_left_0":
        return R.layout.item_chat_msg_avchat_left;
      case "layout/item_chat_msg_avchat_right_0":
        return R.layout.item_chat_msg_avchat_right;
      case "layout/item_chat_msg_img_left_0":
        return R.layout.item_chat_msg_img_left;
      case "layout/item_chat_msg_img_right_0":
        return R.layout.item_chat_msg_img_right;
      case "layout/item_chat_msg_text_left_0":
        return R.layout.item_chat_msg_text_left;
      case "layout/item_chat_msg_text_right_0":
        return R.layout.item_chat_msg_text_right;
      case "layout/item_fans_list_0":
        return R.layout.item_fans_list;
      case "layout/item_grid_album_header_banner_0":
        return R.layout.item_grid_album_header_banner;
      case "layout/item_grid_gallery_0":
        return R.layout.item_grid_gallery;
      case "layout/item_list_gallery_0":
        return R.layout.item_list_gallery;
      case "layout/item_practice_history_0":
        return R.layout.item_practice_history;
      case "layout/item_recent_contact_list_0":
        return R.layout.item_recent_contact_list;
      case "layout/item_tic_msg_0":
        return R.layout.item_tic_msg;
      case "layout/item_tutor_grid_filter_0":
        return R.layout.item_tutor_grid_filter;
      case "layout/item_tutor_list_0":
        return R.layout.item_tutor_list;
    }
    // Any tag that is not null but matches no case returns 0, the same answer as a null tag.
    return 0;
  }

  /**
   * Returns the property name stored at position id in brKeys, or null when id lies outside the
   * table.
   */
  String convertBrIdToString(int id) {
    // The guard runs before the array access so that a bad id yields null instead of an
    // ArrayIndexOutOfBoundsException. For example, -1 and 37 both return null, because the table
    // has 37 entries at positions 0 to 36.
    if (id < 0 || id >= InnerBrLookup.brKeys.length) {
      return null;
    }
    // Worked lookups: id 0 returns "_all", id 23 returns "name", and id 36 returns "tutorDetail".
    // Because the position is the id, these answers hold only while the order of brKeys stays as
    // written.
    return InnerBrLookup.brKeys[id];
  }
}
