/*
 * Covers the me tab and profile screens: completing a new profile, feedback, dialing support,
 * logout, binding and changing the phone number, help, the agreement page, sharing, about us and a
 * session the server expires. Tests drive views through ScreenHost and check outcomes in three
 * places: the activity on top, what AccountUtil and DUser stored, and what the server recorded
 * (feedback, balances per number). A system request the app makes, such as picking or cropping a
 * picture or dialing, appears in the screen dump as a line beginning "the app asks the system:",
 * and host.pick answers it with a file. A signed-in user set on ShareSDK is cleared in finally.
 */
package com.galvetix.galvetix_android.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvetix.galvetix_android.AppTestBase;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.account.profile.bind.ChangeMobileActivity;
import com.galvetix.galvetix_android.account.profile.bind.HaveBindActivity;
import com.galvetix.galvetix_android.account.profile.bind.UserBindActivity;
import com.galvetix.galvetix_android.account.profile.editinfo.EditInfoActivity;
import com.galvetix.galvetix_android.account.profile.helper.HelperActivity;
import com.galvetix.galvetix_android.account.profile.helper.HelperDetailActivity;
import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.app.ui.AboutUsActivity;
import com.galvetix.galvetix_android.app.ui.DisplayWebviewActivity;
import com.galvetix.galvetix_android.app.ui.MainActivity;
import com.galvetix.galvetix_android.app.ui.ShareActivity;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.host.ScreenHost;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile and the me tab: completing the profile with an avatar, feedback, support, logout,
 * binding and changing the phone number, help, the agreement page, invite and about us, and an
 * expired session. Seeded: 86 13700000030 (profile complete), 86 13700000032 (changes its
 * number), a WeChat account wx-033 with no phone number.
 */
public class ProfileTest extends AppTestBase {

    /**
     * Seeded account with a complete profile, used by every test that starts from the me tab.
     */
    private static final String MOBILE = "13700000030";

    private ScreenHost meTab(String mobile, String password) {
        ScreenHost host = loggedIn(mobile, password);
        host.click("Me");
        return host;
    }

    private static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The text field of a dialog that gives it no id. */
    private static EditText textField(View view) {
        // Depth-first search that returns the first EditText under the given view. A leaf that is
        // not an EditText, or a group with none inside, yields null.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = textField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newNumberCompletesItsProfileWithAGalleryAvatar() throws Exception {
        ScreenHost host = launch();
        host.type("aty_login_phone_edittext", "13700000230");
        host.click("aty_login_code_button");
        host.type("aty_login_code_edittext", server.lastSmsCode("86", "13700000230"));
        host.click("aty_login_button");
        // A number with no account is registered by the SMS login and sent to EditInfoActivity to
        // complete its profile.
        assertEquals(EditInfoActivity.class, host.top().getClass());

        host.type("nickname_et", "Pan Yue");
        host.click("finish_bt");
        // The profile cannot be finished with a nickname alone; an avatar must be chosen first.
        assertEquals("Please choose an avatar", toast());

        host.click("upload_avatar_bt");
        host.click("layout_change_avatar_upload");
        // ACTION_PICK in the dump shows the gallery was asked; pick() answers it with a picture
        // served by the server.
        assertTrue(host.screen(), host.screen().contains("the app asks the system: " + Intent.ACTION_PICK));
        File picture = serverPicture("student-1.png");
        host.pick(picture);
        // the crop app writes the cropped picture where the screen asked it to
        assertTrue(host.screen(), host.screen().contains("the app asks the system: com.android.camera.action.CROP"));
        // The crop request is answered with the same file, so the screen goes on as if cropping
        // had produced it.
        host.pick(picture);

        host.click("female_bt");
        host.click("finish_bt");
        assertEquals(MainActivity.class, host.top().getClass());
        host.click("Me");
        assertTrue(host.screen(), host.screen().contains("user_name: Pan Yue"));
    }

    @Test
    public void meTabShowsTheProfileTakesFeedbackCallsSupportAndLogsOut() {
        ScreenHost host = meTab(MOBILE, "acct0030");
        String screen = host.screen();
        assertTrue(screen, screen.contains("user_name: Tang Lan"));
        assertTrue(screen, screen.contains("45.0"));

        host.click("feedback_layout");
        // The dialog is fetched from ShadowDialog and its positive button is pressed directly.
        // settle() then lets the feedback request finish before the toast and the server's list
        // are read.
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        textField(host.root()).setText("More evening slots please");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("Thank you for your feedback", toast());
        assertTrue(server.feedback().contains("More evening slots please"));

        host.click("call_server_layout");
        // The support number goes out as a tel: URI with ACTION_DIAL, visible in the dump.
        assertTrue(host.screen(), host.screen().contains("the app asks the system: " + Intent.ACTION_DIAL + " tel:13800000000"));

        host.click("logout_layout");
        assertEquals(LoginActivity.class, host.top().getClass());
        // Logout removes the stored account, so no account is left.
        assertEquals(0, AccountUtil.getInstance().getAccounts(RuntimeEnvironment.getApplication()).length);
        host.back();
        // LoginActivity was the only screen left, so back leaves nothing on top.
        assertNull(host.top());
    }

    @Test
    public void phoneNumberIsBoundToAWechatAccount() {
        // The WeChat user is set as signed in on ShareSDK before launch, with its picture on the
        // server; finally clears it with nulls so other tests see no such user.
        ShareSDK.setSignedInUser(Wechat.NAME, "wx-033", "Deng Hui", server.baseUrl() + "files/student-33.png", "0");
        try {
            ScreenHost host = launch();
            host.click("login_wechat");
            // This WeChat account already exists, so its login goes straight to MainActivity with
            // no profile step.
            assertEquals(MainActivity.class, host.top().getClass());
            host.click("Me");
            host.click("phone_number_layout");
            assertEquals(UserBindActivity.class, host.top().getClass());
            host.type("aty_login_phone_edittext", "13700000033");
            host.click("aty_login_code_button");
            host.type("aty_login_code_edittext", server.lastSmsCode("86", "13700000033"));
            host.click("aty_login_button");
            assertEquals(MainActivity.class, host.top().getClass());
            // A balance under the new number shows the server now knows the account by it.
            assertNotNull(server.balance("86", "13700000033"));
            // now the number shows as bound
            host.click("phone_number_layout");
            assertEquals(HaveBindActivity.class, host.top().getClass());
            assertTrue(host.screen(), host.screen().contains("13700000033"));
        } finally {
            ShareSDK.setSignedInUser(Wechat.NAME, null, null, null, null);
        }
    }

    @Test
    public void boundPhoneNumberIsChanged() {
        ScreenHost host = meTab("13700000032", "acct0032");
        host.click("phone_number_layout");
        assertEquals(HaveBindActivity.class, host.top().getClass());
        // The bound screen shows the current number before it is changed.
        assertTrue(host.screen(), host.screen().contains("13700000032"));
        host.click("Change phone number");
        assertEquals(ChangeMobileActivity.class, host.top().getClass());
        host.type("aty_login_phone_edittext", "13700000132");
        host.click("aty_login_code_button");
        host.type("aty_login_code_edittext", server.lastSmsCode("86", "13700000132"));
        host.click("aty_login_button");
        // After the change the server has a balance under the new number and none under the old
        // one, so the account moved instead of a second one appearing.
        assertNotNull(server.balance("86", "13700000132"));
        assertNull(server.balance("86", "13700000032"));
    }

    @Test
    public void helpListsTopicsAndOpensOne() {
        ScreenHost host = meTab(MOBILE, "acct0030");
        host.click("layout_helper");
        assertEquals(HelperActivity.class, host.top().getClass());
        host.click("How booking works");
        assertEquals(HelperDetailActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("tap Book to see the free time slots"));
    }

    @Test
    public void agreementOpensAsAWebPage() {
        ScreenHost host = meTab(MOBILE, "acct0030");
        host.click("edit_info_layout");
        host.click("agreement_tv");
        assertEquals(DisplayWebviewActivity.class, host.top().getClass());
        // The WebView is looked up by id on the top activity. Robolectric's shadow reports the
        // last URL the WebView was told to load without fetching it.
        WebView page = (WebView) host.top().findViewById(R.id.display_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/terms.html"));
    }

    @Test
    public void inviteSharesTheInvitationCodeAndAboutUsShowsTheVersion() {
        ScreenHost host = meTab(MOBILE, "acct0030");
        host.click("getLuck");
        assertEquals(ShareActivity.class, host.top().getClass());
        // OnekeyShare's test list keeps every share made in the run. Counting it first lets the
        // test read just the share it caused, at index before.
        int before = OnekeyShare.getSharedForTest().size();
        host.click("share_bt");
        host.click(Wechat.NAME);
        List<OnekeyShare.Shared> shared = OnekeyShare.getSharedForTest();
        assertEquals(before + 1, shared.size());
        // The shared text and the URL's i parameter both carry the account's invitation code.
        assertTrue(shared.get(before).params.getText(), shared.get(before).params.getText().contains("TL2030"));
        assertTrue(shared.get(before).params.getUrl().endsWith("getluck.html?i=TL2030"));
        host.back();
        host.click("about_us_layout");
        assertEquals(AboutUsActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("about_us_version_tv: Galvetix version"));
    }

    @Test
    public void expiredSessionSendsTheUserBackToLogIn() {
        ScreenHost host = meTab(MOBILE, "acct0030");
        // The server drops this account's sessions, so the token the app holds is no longer
        // accepted.
        server.expireSessions("86", MOBILE);
        // coming back from the phone number page reloads the profile with the old token
        host.click("phone_number_layout");
        host.back();
        // The refused request logs the user out: the stored account and DUser's login state are
        // cleared, and LoginActivity replaces the tabs.
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals(0, AccountUtil.getInstance().getAccounts(RuntimeEnvironment.getApplication()).length);
        assertFalse(DUser.with(RuntimeEnvironment.getApplication()).isLogin());
        // Back from that login screen leaves nothing on top, so no earlier screen stays below it.
        host.back();
        assertNull(host.top());
    }
}
