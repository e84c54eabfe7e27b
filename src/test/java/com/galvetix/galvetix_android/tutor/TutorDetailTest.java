/*
 * Exercises a tutor's page and what hangs off it: the full comment list, follow and unfollow, the
 * me tab's followed-tutors list with its paging and pull to refresh, and the voice introduction.
 * Follows are kept on the server, so counts are checked again after leaving and reopening pages,
 * and each check is relative to the count first read. The voice tests hook Robolectric's
 * ShadowMediaPlayer, once to collect the players the app creates and read their states, once to
 * make opening the intro's address fail.
 */
package com.galvetix.galvetix_android.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.galvetix_android.tutor.fans.FansListActivity;
import com.galvetix.galvetix_android.tutor.rate.TutorCommentListActivity;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A tutor's page from the tutors tab: detail, comments, follow, followed tutors, voice intro. */
public class TutorDetailTest extends TutorTestBase {

    /** The number shown after the label on the detail's header, e.g. "Followers". */
    private static int shownAfter(ScreenHost host, String label) {
        String screen = host.screen();
        // The label must end its line, so text that only contains it mid-line isn't matched.
        int at = screen.indexOf(": " + label + "\n");
        assertTrue(screen, at >= 0);
        // Takes the whole line after the label's line; the count is expected there.
        String next = screen.substring(screen.indexOf('\n', at) + 1).split("\n")[0];
        // Parses what follows the last ": " on that line: "x: Followers" then "y: 12" gives 12;
        // anything else makes parseInt throw and fails the test.
        return Integer.parseInt(next.substring(next.lastIndexOf(": ") + 2).trim());
    }

    @Test
    public void detailShowsTheTutorAndAllComments() {
        ScreenHost host = student(40);
        waitFor(host, "Chen Hao");
        host.click("Chen Hao");
        assertEquals(TutorDetailActivity.class, host.top().getClass());
        String screen = host.screen();
        // Accepts the name either quoted or as the whole text of a line.
        assertTrue(screen, screen.contains("\"Chen Hao\"") || screen.contains(": Chen Hao\n"));
        // The skills must appear in this order, joined by the ideographic comma.
        assertTrue(screen, screen.contains("Fitness、Fitness training、CrossFit"));
        assertTrue(screen, screen.contains("Strength and CrossFit training for beginners and athletes."));

        host.click("View all reviews");
        assertEquals(TutorCommentListActivity.class, host.top().getClass());
        screen = host.screen();
        assertTrue(screen, screen.contains("Zhang Min") && screen.contains("Tough but worth it!"));
    }

    @Test
    public void followAndUnfollowMoveTheFollowerCount() {
        ScreenHost host = student(42);
        waitFor(host, "Tom Walker");
        host.click("Tom Walker");
        int followers = shownAfter(host, "Followers");
        host.click("Follow");
        assertTrue(host.screen(), host.screen().contains("snackbar_text: Followed"));
        // Comparing with the count read first keeps the check independent of the seeded count and
        // of follows made elsewhere.
        assertEquals(followers + 1, shownAfter(host, "Followers"));

        // the server keeps it: the page opened again shows it followed
        host.back();
        host.click("Tom Walker");
        assertEquals(followers + 1, shownAfter(host, "Followers"));
        // After following, the checkbox reads Following, so the same control unfollows.
        host.click("Following");
        assertTrue(host.screen(), host.screen().contains("snackbar_text: Unfollowed"));
        assertEquals(followers, shownAfter(host, "Followers"));
        host.back();
        host.click("Tom Walker");
        // The freshly opened page shows the unchecked Follow label again.
        assertTrue(host.screen(), host.screen().contains("CheckBox: Follow\n"));
    }

    @Test
    public void followedTutorsAreListedFromTheMeTabAndUnfollowedThere() {
        ScreenHost host = student(42);
        waitFor(host, "Wang Lei");
        host.click("Wang Lei");
        host.click("Follow");
        host.back();
        host.click("Me");
        // The me tab's count comes from the server, so it is awaited rather than read at once.
        waitFor(host, "aty_teacher_detail_fans_tv: 1");
        host.click("aty_teacher_detail_fans_tv");
        assertEquals(FansListActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("stu_name: Wang Lei"));

        // Unfollowing from the list asks for confirmation first; the row stays, with its label
        // changed to Not following.
        host.click("star_quit");
        host.click("OK");
        String screen = host.screen();
        assertTrue(screen, screen.contains("star_quit: Not following") && screen.contains("toast: Unfollowed"));
        host.back();
        // Back on the me tab, the count drops to 0.
        waitFor(host, "aty_teacher_detail_fans_tv: 0");
    }

    @Test
    public void voiceIntroPlaysPausesAndEnds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Must be set before the page opens; every player the app creates is collected, so
        // players.get(0) is the intro's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ScreenHost host = student(40);
        waitFor(host, "Anna Berg");
        host.click("Anna Berg");
        // The server's play count for the id passed, read before the first tap so the checks are
        // relative.
        int plays = server.introPlays(1);

        host.click("Tutor voice introduction");
        assertEquals(plays + 1, server.introPlays(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        host.click("Pause voice introduction");
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        host.click("Tutor voice introduction");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Resuming after the pause does not count as another play.
        assertEquals(plays + 1, server.introPlays(1));

        // the intro plays to its end (15 s): the action offers it again
        for (int i = 0; i < 30 && host.find("Pause voice introduction") != null; i++) {
            host.settle();
        }
        assertTrue(host.screen(), host.find("Tutor voice introduction") != null);
    }

    @Test
    public void followedTutorsComeInPagesAndAPullStartsThemOver() {
        ScreenHost host = student(46);
        waitFor(host, "Wang Lei");
        // Six follows fill exactly one page: the list below shows no load-more at its end, and
        // with a seventh follow a second page is needed, so a page holds six.
        for (String tutor : new String[]{"Anna Berg", "Chen Hao", "Maria Lopez", "Li Na", "Tom Walker", "Wang Lei"}) {
            host.click(tutor);
            host.click("Follow");
            host.back();
        }
        host.click("Me");
        waitFor(host, "aty_teacher_detail_fans_tv: 6");
        host.click("aty_teacher_detail_fans_tv");
        // one page: at its end nothing more is loading
        host.scrollDown("fans_linear_rv");
        assertFalse(host.screen(), host.screen().contains("loadMoreText"));

        host.back();
        host.click("Tutors");
        // the second page of tutors loads below the first
        host.scrollDown("tutor_grid_rv");
        host.scrollDown("tutor_grid_rv");
        host.click("Sophie Martin");
        host.click("Follow");
        host.back();
        host.click("Me");
        waitFor(host, "aty_teacher_detail_fans_tv: 7");
        host.click("aty_teacher_detail_fans_tv");
        // the second page loads below the first
        host.scrollDown("fans_linear_rv");
        host.scrollDown("fans_linear_rv");
        assertTrue(host.screen(), host.screen().contains("stu_name: Sophie Martin"));
        // a pull shows the first page again, and the second one loads below it as before
        View list = host.find("recycler_view");
        // Scrolled back up a view's height so the list's top shows again before the pull.
        list.scrollBy(0, -list.getHeight());
        host.settle();
        pull(host, "fans_linear_rv");
        // After the pull the first followed tutor is back on screen, so the list has started from
        // page one.
        assertTrue(host.screen(), host.screen().contains("stu_name: Anna Berg"));
        host.scrollDown("fans_linear_rv");
        host.scrollDown("fans_linear_rv");
        assertTrue(host.screen(), host.screen().contains("stu_name: Sophie Martin"));
    }

    @Test
    public void aVoiceIntroWhoseAddressFailsIsOfferedAgain() {
        // the device's player, strict about its states as a real one, can't open the address
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Setting this exact address as the data source throws IOException; it must match the
        // address the app builds from the server's base URL.
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.baseUrl() + "files/tutor-3-intro.wav"),
                new IOException("bad address"));
        ScreenHost host = student(40);
        waitFor(host, "Maria Lopez");
        host.click("Maria Lopez");

        host.click("Tutor voice introduction");
        // After the failure the play action is still offered rather than the pause action.
        assertTrue(host.screen(), host.find("Tutor voice introduction") != null);
    }
}
