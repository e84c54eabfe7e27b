/*
 * Starts the app with no stored account through launch() from AppTestBase and checks that the
 * login screen comes up on its SMS-code tab. It also renders that screen to a PNG under native
 * graphics.
 */
package com.galvetix.galvetix_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.host.ScreenHost;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class StartTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherSendsALoggedOutUserToTheLoginScreen() throws Exception {
        ScreenHost host = launch();
        assertEquals(LoginActivity.class, host.top().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("Phone and SMS code"));
        // Native graphics mode makes Robolectric draw real pixels, so the file-size check rules
        // out an empty or near-empty image.
        assertTrue(host.png(new File("target/start.png")).length() > 1000);
    }
}
