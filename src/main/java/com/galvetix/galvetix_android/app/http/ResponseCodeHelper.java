/*
 * Maps numeric status codes from server responses to user-facing string resources and decides how
 * a screen reacts to a non-success status. The constants name each code: 1000 to 1040 cover
 * account, appointment, teacher and content errors, and 4001 to 4006 cover charging and
 * withdrawal. getMsgId turns a Status into a resource id, with 0 meaning no message.
 * dealWithUnUsualResponse is the entry point for views: an expired token logs the user out and
 * closes the screen, and any other code with a message is shown as a snackbar through the
 * SnackMsgView.
 */
package com.galvetix.galvetix_android.app.http;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.base.view.SnackMsgView;
import com.galvetix.galvetix_android.service.Status;

/**
 * All members are static, so the class holds no state, and each code constant is compared with
 * Status.getStatus() by value.
 */
public class ResponseCodeHelper {
    //status
    public  static final int token_expired = 1000;
    /**
     * Codes run upward from 1000, and 1026 has no constant; two constants sharing a value would
     * not compile as labels in the getMsgId switch.
     */
    public static final int verification_code_error = 1001;
    public static final int number_has_been_used = 1002;
    public static final int number_is_not_standardized = 1003;
    public static final int UUID_is_not_standardized = 1004;
    public static final int incorrect_username_or_password = 1005;
    public static final int invalid_device = 1006;
    public static final int invalid_gender = 1007;
    public static final int invalid_avatar_address = 1008;
    public static final int lack_of_registration_information  = 1009;
    public static final int registration_information_has_been_added = 1010;
    public static final int nickname_is_not_standardized = 1011;
    public static final int invalid_SMS_type = 1012;
    public static final int header_lack_of_client_parameter = 1013;
    public static final int   invalid_file_type = 1014;
    public static final int photo_does_exist = 1015;
    public static final int appointment_is_occupied = 1016;
    public static final int appointment_has_expired = 1017;
    public static final int   invalid_netease_id = 1018;
    public static final int invalid_time_stamp = 1019;
    public static final int  invalid_callback_parameter = 1020;
    public static final int   balance_not_enough = 1021;
    public static final int   teacher_is_busy = 1022;
    public static final int   comment_is_too_long = 1023;
    public static final int   invalid_comment = 1024;
    public static final int   call_has_been_evaluated = 1025;
    public static final int   appointment_setting_illegal = 1027;
    public static final int   invalid_feedback_content = 1028;
    public static final int   invalid_teacher_name = 1029;
    public static final int   no_valid_completion_information = 1030;
    public static final int   invalid_teacher_personal_introduction = 1031;
    public static final int   invalid_country_code = 1032;
    public static final int   invalid_tag_id = 1033;
    public static final int   radio_tag_cannot_be_checked = 1034;
    public static final int   invalid_state_setting = 1035;
    public static final int   invalid_teacher_price = 1036;
    public static final int   price_set_reach_ceiling = 1037;
    public static final int   teacher_is_waiting_for_audit = 1038;
    public static final int   teacher_audit_was_rejected= 1039;
    public static final int   invalid_content_type = 1040;

    /**
     * Payment codes start at 4001; 4003 has no constant, so a status of 4003 gets message id 0 and
     * no snackbar.
     */
    public static final int   invalid_charge_money = 4001;
    public static final int   invalid_channel = 4002;
    public static final int   insufficient_amount_of_withdraw_money = 4004;
    public static final int   invalid_withdraw_channel = 4005;
    public static final int   times_of_withdraw_reach_ceiling = 4006;

    /**
     * Each case returns the string resource named like its constant, so adding a code needs a
     * constant, a case here and a matching string resource; codes without a case fall through to
     * 0.
     */
    public static int getMsgId(Status status){
        // 0 is never a valid Android resource id, so callers take it to mean there is no message
        // for this code.
        int msgId = 0;
        // status must not be null; getStatus() is read once and matched against the constants
        // above.
        switch (status.getStatus()){
            // token_expired still gets a message here for other callers, though
            // dealWithUnUsualResponse handles that code before it calls getMsgId.
            case token_expired:
                msgId = R.string.token_expired;
                break;
            case verification_code_error:
                msgId = R.string.verification_code_error;
                break;
            case number_has_been_used:
                msgId = R.string.number_has_been_used;
                break;
            case number_is_not_standardized:
                msgId = R.string.number_is_not_standardized;
                break;
            case UUID_is_not_standardized:
                msgId = R.string.UUID_is_not_standardized;
                break;
            case incorrect_username_or_password:
                msgId = R.string.incorrect_username_or_password;
                break;
            case invalid_device:
                msgId = R.string.invalid_device;
                break;
            case invalid_gender:
                msgId = R.string.invalid_gender;
                break;
            case invalid_avatar_address:
                msgId = R.string.invalid_avatar_address;
                break;
            case lack_of_registration_information:
                msgId = R.string.lack_of_registration_information;
                break;
            case registration_information_has_been_added:
                msgId = R.string.registration_information_has_been_added;
                break;
            case nickname_is_not_standardized:
                msgId = R.string.nickname_is_not_standardized;
                break;
            case invalid_SMS_type:
                msgId = R.string.invalid_SMS_type;
                break;
            case header_lack_of_client_parameter:
                msgId = R.string.header_lack_of_client_parameter;
                break;
            case invalid_file_type:
                msgId = R.string.invalid_file_type;
                break;
            case photo_does_exist:
                msgId = R.string.photo_does_exist;
                break;
            case appointment_is_occupied:
                msgId = R.string.appointment_is_occupied;
                break;
            case appointment_has_expired:
                msgId = R.string.appointment_has_expired;
                break;
            case invalid_netease_id:
                msgId = R.string.invalid_netease_id;
                break;
            case invalid_time_stamp:
                msgId = R.string.invalid_time_stamp;
                break;
            case invalid_callback_parameter:
                msgId = R.string.invalid_callback_parameter;
                break;
            case balance_not_enough:
                msgId = R.string.balance_not_enough;
                break;
            case teacher_is_busy:
                msgId = R.string.teacher_is_busy;
                break;
            case comment_is_too_long:
                msgId = R.string.comment_is_too_long;
                break;
            case invalid_comment:
                msgId = R.string.invalid_comment;
                break;
            case call_has_been_evaluated:
                msgId = R.string.call_has_been_evaluated;
                break;
            case appointment_setting_illegal:
                msgId = R.string.appointment_setting_illegal;
                break;
            case invalid_feedback_content:
                msgId = R.string.invalid_feedback_content;
                break;
            case invalid_teacher_name:
                msgId = R.string.invalid_teacher_name;
                break;
            case no_valid_completion_information:
                msgId = R.string.no_valid_completion_information;
                break;
            case invalid_teacher_personal_introduction:
                msgId = R.string.invalid_teacher_personal_introduction;
                break;
            case invalid_country_code:
                msgId = R.string.invalid_country_code;
                break;
            case invalid_tag_id:
                msgId = R.string.invalid_tag_id;
                break;
            case radio_tag_cannot_be_checked:
                msgId = R.string.radio_tag_cannot_be_checked;
                break;
            case invalid_state_setting:
                msgId = R.string.invalid_state_setting;
                break;
            case invalid_teacher_price:
                msgId = R.string.invalid_teacher_price;
                break;
            case price_set_reach_ceiling:
                msgId = R.string.price_set_reach_ceiling;
                break;
            case teacher_is_waiting_for_audit:
                msgId = R.string.teacher_is_waiting_for_audit;
                break;
            case teacher_audit_was_rejected:
                msgId = R.string.teacher_audit_was_rejected;
                break;
            case invalid_content_type:
                msgId = R.string.invalid_content_type;
                break;
            // Payment and withdrawal codes in the 4000 range go through the same lookup as the
            // account codes.
            case invalid_charge_money:
                msgId = R.string.invalid_charge_money;
                break;
            case invalid_channel:
                msgId = R.string.invalid_channel;
                break;
            case insufficient_amount_of_withdraw_money:
                msgId = R.string.insufficient_amount_of_withdraw_money;
                break;
            case invalid_withdraw_channel:
                msgId = R.string.invalid_withdraw_channel;
                break;
            case times_of_withdraw_reach_ceiling:
                msgId = R.string.times_of_withdraw_reach_ceiling;
                break;

        }
        // Example: status 1021 returns R.string.balance_not_enough, and status 1026 returns 0.
        return msgId;

    }

    /**
     * Handles a failed response for a screen by either ending the session or showing one snackbar,
     * never both.
     */
    public static void dealWithUnUsualResponse(SnackMsgView view, Status status){
        // Checked first so that an expired session always leads to logout and finish, whatever
        // getMsgId would return.
        if (status.getStatus() == ResponseCodeHelper.token_expired) {
            // The account is logged out with the view's own context, and then the view is asked to
            // finish.
            AccountUtil.getInstance().logout(view.getContext());
            view.finish();
        }else{
            // Reached only for statuses other than token_expired, so this lookup never yields
            // R.string.token_expired.
            int msgId = getMsgId(status);
            // Unknown codes yield 0 and are dropped silently, so the user sees nothing for them.
            if (msgId != 0) {
                // showSnackbarMessage receives the resource id, not resolved text.
                view.showSnackbarMessage(msgId);
            }

        }
    }
}
