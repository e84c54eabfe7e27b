package com.galvetix.galvetix_android.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.galvetix.galvetix_android.AppTestBase;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.recharge.RechargeActivity;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.galvetix_android.tutor.rate.RateTutorActivity;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;
import com.galvetix.standin.NimRoutes;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Video calls from the tutor detail (job 11) and the rating after them (job 12). */
public class CallTest extends AppTestBase {

    private static final String STUDENT = "13700000080", PASSWORD = "call0080";
    private static final String TUTOR = "t5"; // Tom Walker, 7.00 a minute
    /**
     * The same units as server.balance; the last test divides by 100.0 for the shown figure, so a
     * balance of 10000 less 700 appears as "93.0".
     */
    private static final int PRICE = 700;

    /** From the tutor grid to the tutor's detail, then the call button. */
    private ScreenHost call(String mobile, String password, String tutorName) {
        // The screen that follows the call button is left as it is; callers assert it themselves,
        // since a busy tutor or a low balance keeps the detail screen on top.
        ScreenHost host = loggedIn(mobile, password);
        host.click(tutorName);
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        host.click("Video call");
        return host;
    }

    /** The call screen's menu button, then its hang-up button. */
    private static void hangUpInCall(ScreenHost host) {
        // find returns null when nothing visible matches, and performClick would then throw. The
        // settle between the clicks lets the menu's effect land before the hang-up button is
        // searched.
        find(host.root(), FloatingActionButton.class, 0).performClick();
        host.settle();
        find(host.root(), ImageView.class, R.drawable.icon_phone_disconnect).performClick();
        host.settle();
    }

    /** The first shown view of that class (with that picture, unless 0). */
    private static View find(View view, Class<?> type, int picture) {
        // Depth-first, parent before children: an invisible view hides its whole subtree, so
        // nothing under a hidden parent is ever returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A nonzero picture casts the view to ImageView, so it is only meaningful with ImageView
        // or a subclass as the type; the resource id comes from Robolectric's drawable shadow.
        if (type.isInstance(view) && (picture == 0
                || shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == picture)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried in order and the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, picture);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void talk(ScreenHost host, int seconds) {
        // The 1000L makes the product a long, so 62 seconds becomes an end 62000 ms ahead. The
        // loop busy-waits, settling the host until the wall clock passes that end.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            host.settle();
        }
    }

    @Test
    public void callRingsConnectsAndHangsUpWithNoRatingUnderAMinute() {
        // Read before the call, so the end can assert that a call under a minute costs nothing.
        int balance = server.balance("86", STUDENT);
        ScreenHost host = call(STUDENT, PASSWORD, "Tom Walker");
        assertEquals(VoiceCallActivity.class, host.top().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("Tom Walker") && screen.contains("Calling…"));
        assertEquals("ringing", NimRoutes.callState(server, TUTOR));

        // Two seconds of settling give the app time to see the tutor's answer and switch from the
        // ringing view to video.
        NimRoutes.tutorAnswers(server, TUTOR, "accept");
        talk(host, 2);
        assertNotNull("video shown", host.find("chat_surface_layout"));
        assertNull(host.find("audio_call_status_info"));
        assertTrue(host.screen(), host.screen().contains("notification: Tom Walker"));

        // With the app sent home, the call is reachable through a floating button drawn over other
        // apps, and tapping it brings the call screen back and removes the button.
        host.home();
        assertTrue(host.screen(), host.screen().contains("over other apps: FloatingButton"));
        host.click("FloatingButton");
        assertEquals(VoiceCallActivity.class, host.top().getClass());
        assertFalse(host.screen(), host.screen().contains("FloatingButton"));

        hangUpInCall(host);
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("toast: The call has ended"));
        // After the hang-up, the tutor's call state and the student's current call id are both
        // cleared, and the balance is unchanged.
        assertNull(NimRoutes.callState(server, TUTOR));
        assertNull(server.currentCallId("86", STUDENT));
        assertEquals(balance, (int) server.balance("86", STUDENT));
        assertFalse(host.screen(), host.screen().contains("notification: Tom Walker"));
        // An empty listener list shows the call screen dropped its accelerometer listener when it
        // closed.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        assertTrue("the call screen no longer listens to the accelerometer", shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void aCallOfAMinuteIsChargedOneMinuteAndRated() {
        int balance = server.balance("86", STUDENT);
        ScreenHost host = call(STUDENT, PASSWORD, "Tom Walker");
        NimRoutes.tutorAnswers(server, TUTOR, "accept");
        host.settle();
        // Read while the call is live, because the rating is later looked up by this id.
        int callId = server.currentCallId("86", STUDENT);
        // 62 seconds is past one minute but short of two, so exactly one PRICE is charged.
        talk(host, 62);
        NimRoutes.tutorHangsUp(server, TUTOR, -1);
        host.settle();

        assertEquals(RateTutorActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("Tom Walker"));
        assertEquals("one whole minute", balance - PRICE, (int) server.balance("86", STUDENT));

        ((RatingBar) host.find("rate_bar")).setRating(2);
        host.settle();
        assertTrue(host.screen(), host.screen().contains("Not satisfied"));
        host.click("Boring");
        host.click("comment_layout");
        host.type("comment_edittext", "Too fast");
        host.click("Save");
        assertNotNull(host.screen(), host.scrollTo("Too fast"));
        host.click("Submit");

        assertEquals(TutorDetailActivity.class, host.top().getClass());
        String rating = server.callRating(callId);
        // The stored rating begins with the stars and the comment, and it carries the chosen tag
        // somewhere after them.
        assertTrue(rating, rating.startsWith("2 Too fast") && rating.contains("Boring"));
        host.back();
        host.click("Me");
        String balanceShown = String.valueOf((balance - PRICE) / 100.0);
        assertTrue(host.screen(), host.screen().contains(balanceShown));
    }

    @Test
    public void aBusyTutorOrTooLowABalanceStartsNoCall() {
        // Set before the second student logs in; the first call attempt below then meets the busy
        // message instead of a call screen.
        server.setTutorStatus(3, 2);
        ScreenHost host = call("13700000081", "call0081", "Maria Lopez");
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("The tutor is busy, please try again later"));

        // The same student then calls the other tutor, and the low balance stops it before any
        // call id exists, offering a recharge instead.
        host.back();
        host.click("Tom Walker");
        host.click("Video call");
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        assertNull(server.currentCallId("86", "13700000081"));
        assertTrue(host.screen(), host.screen().contains("Your balance is not enough for a call. Recharge now?"));
        host.click("Recharge");
        assertEquals(RechargeActivity.class, host.top().getClass());
    }
}
