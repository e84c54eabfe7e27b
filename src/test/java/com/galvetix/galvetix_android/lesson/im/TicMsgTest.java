/*
 * Checks the assistant's message list, reached from the messages tab. The list is grouped by day,
 * and a pull loads the previous day. A follow made just before opening it becomes the assistant's
 * newest entry, alongside entries the server seeded.
 */
package com.galvetix.galvetix_android.lesson.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.galvetix_android.lesson.im.ticHelper.ui.TicMsgListActivity;

import org.junit.Test;

/** Job 21: the assistant's messages, from the messages tab; a pull reaches a day further back. */
public class TicMsgTest extends MessagesTestBase {

    @Test
    public void assistantShowsWhatHappenedDayByDay() {
        ScreenHost host = loggedIn("13700000072", "chat0072");
        host.click("Maria Lopez");
        // The follow is made first so it becomes the assistant's newest entry, which the tab's
        // last_msg then shows.
        host.click("Follow");
        host.back();
        host.click("Messages");
        // The follow just made is the assistant's latest.
        assertTrue(((android.widget.TextView) host.find("last_msg")).getText().toString().startsWith("Maria Lopez"));
        host.click("tic_Helper");
        assertEquals(TicMsgListActivity.class, host.top().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("\"Assistant\""));
        // Seeded today: a comment, a call; the favourite of 33 hours ago is a day further back.
        assertTrue(screen, screen.contains("Knees over toes, got it"));
        assertTrue(screen, screen.contains("You receive a call by Anna Berg"));
        RecyclerView list = ((PullLoadMoreRecyclerView) host.find("tic_msg_list_rv")).getmRecyclerView();
        // Three entries for today: the new follow, the seeded comment and the call. The pull
        // brings one more from a day earlier, making 4; it lands at the top, hence the scroll to
        // position 0.
        assertEquals(3, list.getAdapter().getItemCount());
        pull(host, "tic_msg_list_rv");
        assertEquals(4, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        host.settle();
        screen = host.screen();
        assertTrue(screen, screen.contains("Sun Bo 赞了你的动态"));
        assertFalse(((PullLoadMoreRecyclerView) host.find("tic_msg_list_rv")).isRefresh());
    }
}
