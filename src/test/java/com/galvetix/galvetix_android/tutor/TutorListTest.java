/*
 * Checks the tutors grid: filter picks narrowing the list, paging up to an end toast and starting
 * over, a reload showing a tutor's new status, an expired session or unfinished profile sending
 * the user elsewhere, and a slow list request being answered in the end. Results are read from the
 * screen dump and from Robolectric's record of the latest toast. The test server is driven
 * directly to change a status, expire sessions or delay an answer.
 */
package com.galvetix.galvetix_android.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.LoginActivity;
import com.galvetix.galvetix_android.account.profile.editinfo.EditInfoActivity;
import com.galvetix.galvetix_android.host.ScreenHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The tutors tab: the paged grid of tutors and its filter dialog, opened from the toolbar. */
public class TutorListTest extends TutorTestBase {

    /** Everything the grid shows from its top to its end, scrolling down as a person does. */
    private static String scrolledThrough(ScreenHost host) {
        StringBuilder seen = new StringBuilder(host.screen());
        // Ten scrolls at most; the loop also stops at the first IllegalArgumentException that
        // scrollDown throws.
        for (int i = 0; i < 10; i++) {
            try {
                host.scrollDown("tutor_grid_rv");
            } catch (IllegalArgumentException atTheEnd) {
                break;
            }
            // Each screen is appended whole, so rows seen twice repeat; the result is only used
            // for contains checks.
            seen.append(host.screen());
        }
        return seen.toString();
    }

    @Test
    public void filtersNarrowTheList() {
        ScreenHost host = student(40);
        String screen = waitFor(host, "Chen Hao");
        assertTrue(screen, screen.contains("Anna Berg"));

        host.click("Filter tutors");
        host.click("Female");
        host.click("Yoga");
        host.click("OK");
        screen = host.screen();
        assertTrue(screen, screen.contains("Anna Berg") && screen.contains("Li Na"));
        assertFalse(screen, screen.contains("Chen Hao") || screen.contains("Maria Lopez"));

        host.click("Filter tutors");
        // Only the language is clicked this time, and the list narrows further from the Female and
        // Yoga result.
        host.click("Chinese");
        host.click("OK");
        screen = host.screen();
        assertTrue(screen, screen.contains("Li Na"));
        assertFalse(screen, screen.contains("Anna Berg"));

        // back to any tutor: "Any" clears the skills, and stays checked while none is picked
        host.click("Filter tutors");
        host.click("gender_all_button");
        host.click("first_language_all_button");
        host.click("adept_unlimited_button");
        host.click("Fitness");
        // The second click unchecks Fitness, leaving no skill picked, so Any must be checked
        // again.
        host.click("Fitness");
        assertTrue(((CheckBox) host.find("adept_unlimited_button")).isChecked());
        host.click("OK");
        screen = host.screen();
        assertTrue(screen, screen.contains("Chen Hao") && screen.contains("Anna Berg"));
    }

    @Test
    public void pagingGoesToTheLastPageAndStartsOverAfterARefresh() {
        ScreenHost host = student(40);
        String screen = waitFor(host, "Wang Lei");
        assertFalse(screen, screen.contains("Zhou Jie"));
        // at the end of the first page the second one loads below it, and at its end no more
        host.scrollDown("tutor_grid_rv");
        host.scrollDown("tutor_grid_rv");
        assertEquals("No more tutors", ShadowToast.getTextOfLatestToast());
        // reset clears the recorded toast, so the later check can't pass on this one.
        ShadowToast.reset();
        // the filter's OK reloads the first page (the grid keeps its place); paging starts over
        host.click("Filter tutors");
        host.click("OK");
        View grid = host.find("recycler_view");
        // The reload keeps the grid's place, so it is scrolled up a view's height before being
        // read from the top.
        grid.scrollBy(0, -grid.getHeight());
        host.settle();
        screen = scrolledThrough(host);
        assertTrue(screen, screen.contains("Sophie Martin") && screen.contains("Zhou Jie"));
        assertEquals("No more tutors", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProfileUpdateReloadsTheListWithTheTutorsStatus() {
        ScreenHost host = student(41);
        waitFor(host, "Li Na");
        // Li Na comes on line while the list is shown; following a tutor updates the profile
        server.setTutorStatus(4, 1);
        host.click("Chen Hao");
        host.click("Follow");
        host.back();
        // The status icon is looked up in the name view's parent, the grid cell.
        ImageView status = ((View) host.find("Li Na").getParent()).findViewById(R.id.tutor_status_iv);
        // Changing the status again just before reading shows that the icon is the one the earlier
        // reload fetched, status 1, and not from any later fetch.
        server.setTutorStatus(4, 3);
        assertEquals(R.drawable.ic_tutor_state_online, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anExpiredSessionLogsInAgainAndAnUnfinishedProfileIsCompletedFirst() {
        ScreenHost host = student(41);
        waitFor(host, "Anna Berg");
        // Only this student's sessions expire; the filter's OK then makes the request that ends on
        // the login screen.
        server.expireSessions("86", "13700000041");
        host.click("Filter tutors");
        host.click("OK");
        assertEquals(LoginActivity.class, host.top().getClass());

        // 47 has logged in without finishing the profile; when the app starts again, the list
        // sends them to the profile first
        loggedIn("13700000047", "tutor047");
        host = launch();
        assertEquals(EditInfoActivity.class, host.top().getClass());
    }

    @Test
    public void tutorsOfEitherPickedSkillAreListed() {
        ScreenHost host = student(40);
        waitFor(host, "Chen Hao");
        host.click("Filter tutors");
        host.click("Tai chi");
        host.click("Tennis");
        host.click("OK");
        String screen = host.screen();
        assertTrue(screen, screen.contains("Li Na") && screen.contains("Tom Walker"));
        assertFalse(screen, screen.contains("Chen Hao") || screen.contains("Anna Berg"));
    }

    @Test
    public void aListThatTimesOutIsAskedForAgainInTheSession() {
        ScreenHost host = student(40);
        waitFor(host, "Anna Berg");
        // the answer comes after the app's 15 s read timeout
        server.answerLate("/student/tutors", 16);
        host.click("Filter tutors");
        host.click("gender_male_button");
        host.click("OK");
        // Up to 20 settles, leaving once the unfiltered list is gone.
        for (int i = 0; i < 20 && host.screen().contains("Anna Berg"); i++) {
            host.settle();
        }
        String screen = host.screen();
        // Only the male tutor remains: the list finally shown still has the gender filter applied.
        assertTrue(screen, screen.contains("#tutor_name: Chen Hao"));
        assertFalse(screen, screen.contains("Anna Berg"));
    }
}
