package com.galvetix.galvetix_android.host;

import com.galvetix.standin.StandInServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the server stand-in, then the app under Robolectric at its
 * launcher, prints the screen and writes it to target/screen-N.png, then follows the commands typed
 * on standard input:
 *   click ID_OR_TEXT | type ID_OR_TEXT TEXT | back | screen | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("galvetix.base_url", server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
        org.junit.runner.Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ScreenHost host = ScreenHost.launch();
        int shot = 0;
        show(host, shot++);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "click":
                        host.click(line.trim().substring(6));
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "screen":
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: click ID_OR_TEXT | type ID_OR_TEXT TEXT | back | screen | quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
                continue;
            }
            if (host.top() == null) {
                System.out.println("the app has closed");
                return;
            }
            show(host, shot++);
        }
    }

    private static void show(ScreenHost host, int shot) throws Exception {
        System.out.print(host.screen());
        File png = host.png(new File("target/screen-" + shot + ".png"));
        System.out.println("(picture: " + png.getPath() + ")");
    }
}
