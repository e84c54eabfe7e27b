/*
 * Starts a server, points the app at it through the galvetix.base_url system property, then runs
 * this class's run test through JUnit so the Robolectric runner hosts the app, and exits with 0
 * only when that run succeeded. The test signs the device in to each third-party account, launches
 * a ScreenHost and then reads standard input line by line. Each line becomes one ScreenHost
 * action, which settles the app itself. After each action the screen text is printed and a
 * numbered PNG is written. The property must be set before the test starts, since
 * thirdPartyAccounts builds avatar addresses from it.
 */
package com.galvetix.galvetix_android.host;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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
 * on standard input (the README tells each):
 *   click ID_OR_TEXT | type ID_OR_TEXT TEXT | scroll ID_OR_TEXT | tap X Y | pick FILE | back | home
 *   | screen | quit
 * It plays the device too: a QQ, a WeChat and a Weibo account are signed in on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("galvetix.base_url", server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
        // Runs this same class as a JUnit test, so the Robolectric runner builds the Android
        // environment that main itself runs outside of.
        org.junit.runner.Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // System.exit ends the JVM even while app threads, such as RxJava ones, are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The account signed in on the device for each third-party login: user id, nickname, gender,
     * and its avatar, a picture that the server stand-in serves.
     */
    private static final String[][] THIRD_PARTY_ACCOUNTS = {
            {QQ.NAME, "qq-start", "Qiao Lin", "0", "student-1.png"},
            {Wechat.NAME, "wx-start", "Wei Na", "1", "student-2.png"},
            {SinaWeibo.NAME, "wb-start", "Bo Wen", "0", "student-4.png"},
    };

    /** Signs the device in to each third-party app with its account, or out of them when signIn is false. */
    public static void thirdPartyAccounts(boolean signIn) {
        // Each row holds, in order: login name, user id, nickname, gender and avatar file.
        for (String[] account : THIRD_PARTY_ACCOUNTS) {
            // Signing out passes a null user id but still sends the nickname, avatar and gender.
            // The base URL is used as given, with files/ joined straight onto it. The avatar
            // address is passed before the gender, so the argument order differs from the row
            // order.
            ShareSDK.setSignedInUser(account[0], signIn ? account[1] : null, account[2],
                    System.getProperty("galvetix.base_url") + "files/" + account[4], account[3]);
        }
    }

    @Test
    public void run() throws Exception {
        thirdPartyAccounts(true);
        ScreenHost host = ScreenHost.launch();
        // Numbers the pictures: 0 for the launch screen, then one more after each command that
        // ends without error.
        int shot = 0;
        show(host, shot++);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // At most three words, so the typed text keeps its spaces: "type name Ann Lee" gives
            // type, name and "Ann Lee".
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "click":
                        // Everything after "click " (six characters) is one id or text, so labels
                        // with spaces work. A bare "click" throws, and the catch below reports it.
                        host.click(line.trim().substring(6));
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "scroll":
                        // The same as click, with the seven characters of "scroll " cut off.
                        host.scrollDown(line.trim().substring(7));
                        break;
                    case "tap":
                        // A missing or non-numeric coordinate throws a RuntimeException, which is
                        // reported below.
                        host.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                        break;
                    case "pick":
                        // Cuts off the five characters of "pick " and keeps the rest as the file
                        // path.
                        host.pick(new File(line.trim().substring(5)));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "home":
                        host.home();
                        break;
                    case "screen":
                        // what came from outside (a tutor's message, say) shows once the app has run on
                        host.settle();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("commands: click ID_OR_TEXT | type ID_OR_TEXT TEXT | scroll ID_OR_TEXT"
                                + " | tap X Y | pick FILE | back | home | screen | quit");
                        // An unknown command prints the usage, draws nothing and uses up no
                        // picture number.
                        continue;
                }
            } catch (RuntimeException | java.io.IOException e) {
                // A failing command prints only its message, and the loop goes on to the next line
                // without redrawing.
                System.out.println("! " + e.getMessage());
                continue;
            }
            // When the last screen has finished there is nothing left to draw, so the run ends
            // here.
            if (host.top() == null) {
                System.out.println("the app has closed");
                return;
            }
            show(host, shot++);
        }
    }

    /**
     * Prints the screen's text first, then writes the picture and names its path.
     */
    private static void show(ScreenHost host, int shot) throws Exception {
        System.out.print(host.screen());
        File png = host.png(new File("target/screen-" + shot + ".png"));
        System.out.println("(picture: " + png.getPath() + ")");
    }
}
