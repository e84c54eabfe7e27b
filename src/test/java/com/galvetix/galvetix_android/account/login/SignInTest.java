/*
 * Drives the login flows end to end through ScreenHost. Views are clicked and typed into by
 * resource id or visible text, and results are read from the screen dump, the latest toast and the
 * account the app stored. Each test starts from launch() or loggedIn() of AppTestBase, and the
 * inherited server field answers the app's requests and reports the SMS codes it sent and the
 * balances it holds. Success is judged by which activity is on top and by what AccountUtil and
 * DUser hold afterwards. Tests that change static or process-wide state restore it in finally: the
 * countdown length, third-party accounts and a stopped server.
 */
package com.galvetix.galvetix_android.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.galvetix.galvetix_android.AppTestBase;
import com.galvetix.galvetix_android.account.login.presenter.LoginPresenterImpl;
import com.galvetix.galvetix_android.account.login.ui.ForgetPasswordActivity;
import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.account.login.ui.LoginByPhoneFragment;
import com.galvetix.galvetix_android.account.login.ui.RegisterActivity;
import com.galvetix.galvetix_android.account.login.ui.widget.VerifyCodeButton;
import com.galvetix.galvetix_android.account.profile.editinfo.EditInfoActivity;
import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.app.ui.MainActivity;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.host.AppHost;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.standin.StandInServer;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in by SMS code and by password, country codes, third-party login, register and a forgotten
 * password, from the login screen against the server stand-in. 86 13700000030 (profile complete)
 * and 86 13700000031 are seeded for them; new numbers register.
 */
public class SignInTest extends AppTestBase {

    /**
     * Seeded number shared by the SMS, password and wrong-input tests, always with country code
     * 86.
     */
    private static final String MOBILE = "13700000030";

    /**
     * Returns the latest toast as a String so assertEquals can compare it with a plain literal.
     * Returns null when no toast has been shown since the last reset.
     */
    private static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The account as the login stored it (AccountManager and DUser), or null. */
    private static Account storedAccount() {
        // Only the first account is returned, since the tests expect at most one. An empty array,
        // meaning nothing is stored (as after a refused login), gives null.
        Account[] accounts = AccountUtil.getInstance().getAccounts(RuntimeEnvironment.getApplication());
        return accounts.length == 0 ? null : accounts[0];
    }

    @Test
    public void smsCodeLogsInAfterTheCountdownStarts() {
        // The countdown length is a mutable static on VerifyCodeButton. Setting it to 2 lets the
        // loop below see the button re-enable within a few settle() calls, and finally puts the
        // saved value back so other tests keep the default.
        int waiting = VerifyCodeButton.VERIFY_CODE_WAITING_TIME;
        VerifyCodeButton.VERIFY_CODE_WAITING_TIME = 2;
        try {
            ScreenHost host = launch();
            host.type("aty_login_phone_edittext", MOBILE);
            host.click("aty_login_code_button");
            assertEquals("The verification code has been sent", toast());
            Button codeButton = (Button) host.find("aty_login_code_button");
            assertFalse(codeButton.isEnabled());
            assertTrue(codeButton.getText().toString(), codeButton.getText().toString().endsWith("s until resend"));
            // Each settle() lets pending work run. The cap of 20 rounds means a countdown that
            // never ends fails on the assertion below instead of looping forever.
            for (int i = 0; i < 20 && !codeButton.isEnabled(); i++) {
                host.settle();
            }
            assertTrue(codeButton.isEnabled());
            assertEquals("Get code", codeButton.getText().toString());

            // The code is read back from the server by country code and number, so the test never
            // needs to know how codes are generated.
            host.type("aty_login_code_edittext", server.lastSmsCode("86", MOBILE));
            host.click("aty_login_button");
            assertEquals(MainActivity.class, host.top().getClass());
            Account account = storedAccount();
            assertEquals(MOBILE, account.name);
            // The country code lives as user data on the AccountManager account, while the account
            // name holds the number without it.
            AccountManager manager = AccountUtil.getInstance().getManager(RuntimeEnvironment.getApplication());
            assertEquals("86", manager.getUserData(account, AccountUtil.PARAM_USER_COUNTRY_CODE));
            String token = AccountUtil.getInstance().getToken(RuntimeEnvironment.getApplication());
            // The token must reach both AccountUtil and DUser with the same value; a login that
            // stored it in only one of them fails here.
            assertFalse(token.isEmpty());
            assertTrue(DUser.with(RuntimeEnvironment.getApplication()).isLogin());
            assertEquals(token, DUser.with(RuntimeEnvironment.getApplication()).getToken());
        } finally {
            VerifyCodeButton.VERIFY_CODE_WAITING_TIME = waiting;
        }
    }

    @Test
    public void passwordLogsIn() {
        // loggedIn() is given this number and password; the stored account name then shows the
        // login was made for this number.
        ScreenHost host = loggedIn(MOBILE, "acct0030");
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(MOBILE, storedAccount().name);
        // The me tab shows the seeded profile's name, so the profile was loaded after the password
        // login.
        host.click("Me");
        assertTrue(host.screen(), host.screen().contains("user_name: Tang Lan"));
    }

    @Test
    public void countryCodeIsChosenFromTheListBySearch() {
        ScreenHost host = launch();
        // The country list is filtered by dialing code: with 44 typed, the United Kingdom row must
        // stay and the +86 row must drop out.
        host.click("country_code_bt");
        host.type("select_country_code_et", "44");
        String list = host.screen();
        assertTrue(list, list.contains("United Kingdom"));
        assertFalse(list, list.contains("+86"));
        host.click("United Kingdom");
        assertEquals("+44", ((Button) host.find("country_code_bt")).getText().toString());
        host.type("aty_login_phone_edittext", "7400123456");
        host.click("aty_login_code_button");
        // The server holds a code under 44, so the chosen country code, not the default 86, went
        // out with the request.
        assertNotNull(server.lastSmsCode("44", "7400123456"));
        host.type("aty_login_code_edittext", server.lastSmsCode("44", "7400123456"));
        host.click("aty_login_button");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void wechatLoginOfANewUserCompletesTheProfileFromTheWechatAccount() {
        // the WeChat account that the start signs in on the device
        AppHost.thirdPartyAccounts(true);
        try {
            ScreenHost host = launch();
            host.click("login_wechat");
            // A new third-party user lands on EditInfoActivity with the nickname and gender
            // already filled from that account, not on MainActivity.
            assertEquals(EditInfoActivity.class, host.top().getClass());
            assertTrue(host.screen(), host.screen().contains("nickname_et: Wei Na"));
            assertTrue(((RadioButton) host.find("female_bt")).isChecked());
            // the WeChat picture was uploaded as the avatar, so the profile completes as it is
            host.click("finish_bt");
            assertEquals(MainActivity.class, host.top().getClass());
            host.click("Me");
            assertTrue(host.screen(), host.screen().contains("user_name: Wei Na"));
        } finally {
            // Turning third-party accounts off again keeps later tests from finding a signed-in
            // account on launch.
            AppHost.thirdPartyAccounts(false);
        }
    }

    @Test
    public void registerLogsInAndAsksForTheProfile() {
        ScreenHost host = launch();
        // Registration and the forgotten-password screen are reached only from the password tab,
        // so the test switches to it first.
        host.click("Phone and password");
        host.click("registe_tv");
        assertEquals(RegisterActivity.class, host.top().getClass());
        // a number that has an account already is refused
        host.type("aty_login_phone_edittext", MOBILE);
        host.click("aty_login_code_button");
        // The refusal is a toast on the code request itself, before any password is typed.
        assertEquals("This phone number is already registered", toast());

        host.type("aty_login_phone_edittext", "13700000130");
        host.click("aty_login_code_button");
        host.type("aty_login_code_edittext", server.lastSmsCode("86", "13700000130"));
        host.type("aty_login_pwd_edittext", "fresh130");
        host.click("aty_login_button");
        assertEquals(EditInfoActivity.class, host.top().getClass());
        // A non-null balance shows the server created the account for the new number, and the
        // stored account shows the app also logged it in.
        assertNotNull(server.balance("86", "13700000130"));
        assertEquals("13700000130", storedAccount().name);
    }

    @Test
    public void forgottenPasswordIsReplacedByCode() {
        ScreenHost host = launch();
        host.click("Phone and password");
        host.click("forget_pwd_tv");
        assertEquals(ForgetPasswordActivity.class, host.top().getClass());
        host.type("aty_login_phone_edittext", "13700000031");
        host.click("aty_login_code_button");
        String code = server.lastSmsCode("86", "13700000031");
        // a wrong code is refused and the screen stays
        host.type("aty_login_code_edittext", "000000".equals(code) ? "111111" : "000000");
        host.type("aty_login_pwd_edittext", "renewed31");
        host.click("confirm_button");
        assertEquals("Wrong verification code", toast());
        assertEquals(ForgetPasswordActivity.class, host.top().getClass());
        // The same code still works after a refused attempt. On success the screen closes back to
        // LoginActivity.
        host.type("aty_login_code_edittext", code);
        host.click("confirm_button");
        assertEquals("Password changed", toast());
        assertEquals(LoginActivity.class, host.top().getClass());

        // Logging in with the new password proves the server stored it in place of the old one.
        host.type("aty_login_phone_edittext", "13700000031");
        host.type("aty_login_pwd_edittext", "renewed31");
        host.click("aty_login_button");
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        ScreenHost host = launch();
        host.type("aty_login_phone_edittext", MOBILE);
        host.click("aty_login_code_button");
        // Same choice of a code guaranteed to differ from the real one as in the
        // forgotten-password test.
        String wrong = "000000".equals(server.lastSmsCode("86", MOBILE)) ? "111111" : "000000";
        host.type("aty_login_code_edittext", wrong);
        host.click("aty_login_button");
        assertEquals("Wrong verification code", toast());
        assertEquals(LoginActivity.class, host.top().getClass());
        assertNull(storedAccount());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // loggedIn() returns the host even when the login is refused, which lets the toast and the
        // top screen be checked.
        ScreenHost host = loggedIn(MOBILE, "not-the-password");
        assertEquals("Wrong phone number or password", toast());
        assertEquals(LoginActivity.class, host.top().getClass());
        assertNull(storedAccount());
    }

    @Test
    public void codeRequestsWithTheServerDownSaySo() throws Exception {
        ScreenHost host = launch();
        // The port is saved before stopping so finally can start a new server on the same address.
        // Assigning it back to server keeps the field pointing at the running instance.
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        try {
            // the register screen's check of the number
            host.click("Phone and password");
            host.click("registe_tv");
            host.type("aty_login_phone_edittext", "13700000131");
            host.click("aty_login_code_button");
            assertEquals("Something went wrong, please try again", toast());
            // the SMS code of the phone tab
            ShadowToast.reset();
            // back() leaves the register screen for the login screen, where the SMS tab is chosen
            // again.
            host.back();
            host.click("Phone and SMS code");
            host.type("aty_login_phone_edittext", MOBILE);
            host.click("aty_login_code_button");
            assertEquals("Something went wrong, please try again", toast());
        } finally {
            server = StandInServer.start(port);
        }
    }

    @Test
    public void emptyPhoneFieldAsksForTheNumber() {
        ScreenHost host = launch();
        host.click("aty_login_code_button");
        assertEquals("Please enter your phone number", toast());
        // The button staying enabled shows that no countdown started for an empty number.
        assertTrue(host.find("aty_login_code_button").isEnabled());
        ShadowToast.reset();
        // A code typed without a number gets the same toast from the login button, so the check is
        // not limited to the code request.
        host.type("aty_login_code_edittext", "123456");
        host.click("aty_login_button");
        assertEquals("Please enter your phone number", toast());
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void unknownCountryCodeSendsNoCode() {
        ScreenHost host = launch();
        // no country in the list has the code
        host.click("country_code_bt");
        host.type("select_country_code_et", "999");
        // No country_code_tv row in the dump means the filtered list is empty.
        assertFalse(host.screen(), host.screen().contains("country_code_tv"));
        host.back();
        // and the login presenter refuses it before asking the server
        LoginByPhoneFragment phone = null;
        // The presenter needs the phone fragment as its view, so the fragment is taken from the
        // activity's fragment manager; the last LoginByPhoneFragment found is kept.
        for (android.support.v4.app.Fragment f : ((LoginActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginByPhoneFragment) {
                phone = (LoginByPhoneFragment) f;
            }
        }
        // The presenter is called directly because no list entry can set 999. settle() lets its
        // result reach the fragment before the toast is read.
        new LoginPresenterImpl(phone).registerSms("999", MOBILE, "1");
        host.settle();
        assertEquals("Invalid phone number", toast());
        // The server holds no code under 999, which shows no request for that country code reached
        // it.
        assertNull(server.lastSmsCode("999", MOBILE));
    }
}
