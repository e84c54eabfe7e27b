/*
 * Checks the messages tab. Its rows are conversations named by the server's look-up, and each
 * opens the chat. Unread counts on a row and on the main screen's tab go up with each incoming
 * message and clear once that chat has been opened. The tutor's messages come from NimRoutes, and
 * the helpers from MessagesTestBase wait for the poll to bring them.
 */
package com.galvetix.galvetix_android.lesson.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.galvetix_android.lesson.im.chat.ui.ChatListActivity;
import com.galvetix.standin.NimRoutes;

import org.junit.Test;

/** Job 20: the messages tab; unread counts on its rows and its tab. */
public class RecentContactsTest extends MessagesTestBase {

    @Test
    public void messagesTabListsConversationsThatOpenTheChat() {
        NimRoutes.tutorSends(server, "t2", "s71", "Squats today?");
        ScreenHost host = loggedIn("13700000071", "chat0071");
        host.click("Messages");
        String screen = waitFor(host, "Squats today?");
        // The name from the server's look-up, not the NIM account.
        assertTrue(screen, screen.contains("Chen Hao"));
        host.click("Chen Hao");
        assertEquals(ChatListActivity.class, host.top().getClass());
        screen = waitFor(host, "Squats today?");
        assertTrue(screen, screen.contains("Chen Hao"));
    }

    @Test
    public void aReceivedMessageCountsUnreadUntilItsChatIsOpened() {
        NimRoutes.tutorSends(server, "t4", "s74", "Class moved to nine");
        final ScreenHost host = loggedIn("13700000074", "chat0074");
        // Position 2 of the main tab strip; the wait covers the poll that brings the message after
        // login.
        waitUntil(host, () -> "1".equals(badge(host, 2)));
        host.click("Messages");
        assertEquals("1", ((TextView) host.find("unread_msg")).getText().toString());

        // A second message raises both the row's count and the tab's badge from 1 to 2.
        NimRoutes.tutorSends(server, "t4", "s74", "See you there");
        waitFor(host, "See you there");
        assertEquals("2", ((TextView) host.find("unread_msg")).getText().toString());
        assertEquals("2", badge(host, 2));

        // Opening the chat marks it read. After going back, the badge disappears and the row's
        // unread view is no longer found, while the last message still shows.
        host.click("Li Na");
        waitFor(host, "See you there");
        host.back();
        waitUntil(host, () -> badge(host, 2) == null);
        assertNull(host.find("unread_msg"));
        assertTrue(host.screen(), host.screen().contains("See you there"));
    }
}
