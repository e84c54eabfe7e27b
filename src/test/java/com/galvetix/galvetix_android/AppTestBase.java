/*
 * Base for Robolectric tests that drive the whole app through ScreenHost against a StandInServer
 * on a free port. Before each test it starts the server if none is running, points the app's base
 * url at it through a system property, and removes every account of the app's type along with the
 * DUser record. After each test it closes the host started through launch or loggedIn. Helpers
 * wait for text on screen, trigger a list refresh, copy a picture from the server to a temp file,
 * and log in.
 */
package com.galvetix.galvetix_android;

import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.base.widget.recyclerview.SwipeRefreshLayoutOnRefresh;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.standin.StandInServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests run the app as its launcher starts it, against the server stand-in on loopback. One
 * server serves the whole test run; each test starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so it survives from one test instance to the next; nothing here stops it.
     */
    protected static StandInServer server;

    @Before
    public void startLoggedOut() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
            server = StandInServer.start(0);
        }
        // Each Robolectric sandbox (another graphics mode, say) has its own server: the app talks
        // to this one.
        System.setProperty("galvetix.base_url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        AccountManager manager = AccountUtil.getInstance().getManager(app);
        // Each account of the app's type is removed at once, so the next launch finds no logged-in
        // account.
        for (Account account : manager.getAccountsByType(AccountUtil.ARG_ACCOUNT_TYPE)) {
            manager.removeAccountExplicitly(account);
        }
        // Clears the app's stored user as well, alongside the accounts.
        DUser.with(app).clearUser();
    }

    /**
     * The current test's host, or null if the test launched none; closeApp closes it and resets
     * it.
     */
    private ScreenHost host;

    /** Screens of a test don't outlive it: their listeners would hear the next test's app. */
    @After
    public void closeApp() {
        if (host != null) {
            host.close();
            host = null;
        }
    }

    /**
     * Records the host so that closeApp can close it after the test.
     */
    protected ScreenHost launch() {
        host = ScreenHost.launch();
        return host;
    }

    /**
     * Settles until the screen shows text (a server's answer, or a message that NIM's poll brings
     * within a second), or fails with what it shows.
     */
    protected static String waitFor(ScreenHost host, String text) {
        String screen = host.screen();
        // At most 20 settle rounds: a text that appears after the third settle returns then, while
        // a text that never appears fails after 20.
        for (int i = 0; i < 20 && !screen.contains(text); i++) {
            host.settle();
            screen = host.screen();
        }
        // The screen's text is the failure message, so a failed wait shows what was there.
        assertTrue(screen, screen.contains(text));
        return screen;
    }

    /** A pull down on the list, as the list's swipe-refresh listener gets it. */
    protected static void pull(ScreenHost host, String listId) {
        // Calls the refresh listener directly instead of simulating a drag, then settles so the
        // reload reaches the screen.
        new SwipeRefreshLayoutOnRefresh((PullLoadMoreRecyclerView) host.find(listId)).onRefresh();
        host.settle();
    }

    /** One of the stand-in's pictures, saved as a file on this machine, for the host to pick. */
    protected static File serverPicture(String name) throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        // Read over HTTP from the server's files path and written to the temp directory under the
        // same name, overwriting any earlier copy.
        try (InputStream in = new URL(server.baseUrl() + "files/" + name).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file;
    }

    /** Starts the app and logs in on the login screen's password tab (+86 numbers). */
    protected ScreenHost loggedIn(String mobile, String password) {
        // Goes through launch, so the host is closed after the test.
        ScreenHost host = launch();
        host.click("Phone and password");
        host.type("aty_login_phone_edittext", mobile);
        host.type("aty_login_pwd_edittext", password);
        // Returns right after the click; the login result is not awaited here.
        host.click("aty_login_button");
        return host;
    }
}
