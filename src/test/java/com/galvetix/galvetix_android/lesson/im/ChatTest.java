package com.galvetix.galvetix_android.lesson.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.ui.ShowBigimgActivity;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.galvetix_android.lesson.im.chat.ui.ChoosePictureActivity;
import com.galvetix.standin.NimRoutes;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;

/** Job 19: chat with a tutor from the tutor's page; a picture; older messages by a pull. */
public class ChatTest extends MessagesTestBase {

    /**
     * getLocationOnScreen fills the array as x then y; only x is kept, to compare which side a
     * message bubble sits on.
     */
    private static int left(ScreenHost host, String text) {
        int[] at = new int[2];
        host.find(text).getLocationOnScreen(at);
        return at[0];
    }

    @Test
    public void textMessagesGoBetweenStudentAndTutor() {
        ScreenHost host = loggedIn("13700000070", "chat0070");
        host.click("Anna Berg");
        host.click("aty_teacher_detail_send_message_bt");
        host.type("edit_msg_text", "When are you free?");
        host.click("send_msg_text");
        NimRoutes.tutorSends(server, "t1", "s70", "Tomorrow at ten");
        waitFor(host, "Tomorrow at ten");

        assertTrue(host.screen(), host.screen().contains("Anna Berg"));
        // The student's message on the right, the tutor's on the left.
        assertTrue(left(host, "When are you free?") > left(host, "Tomorrow at ten"));
        // Index 0 is the earliest message in the conversation, the student's, because it was sent
        // before the tutor's reply.
        JsonObject sent = NimRoutes.conversation(server, "s70", "t1").get(0).getAsJsonObject();
        assertEquals("s70", sent.get("from").getAsString());
        assertEquals("When are you free?", sent.get("content").getAsString());
    }

    @Test
    public void aPictureGoesFromTheGalleryAndOpensBig() throws Exception {
        // A local copy of a server file, handed to the system picker below.
        File picture = serverPicture("post-105.png");
        ScreenHost host = loggedIn("13700000070", "chat0070");
        host.click("Tom Walker");
        host.click("aty_teacher_detail_send_message_bt");
        // Tab 1 of the message strip opens the picture chooser, which asks the system for
        // ACTION_PICK; host.pick answers that request with the file.
        tab(host, "msg_tab_layout", 1);
        assertEquals(ChoosePictureActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("the app asks the system: " + Intent.ACTION_PICK));
        host.pick(picture);
        host.click("menu_send");

        JsonObject sent = NimRoutes.conversation(server, "s70", "t5").get(0).getAsJsonObject();
        assertEquals("image", sent.get("type").getAsString());
        assertTrue(host.screen(), host.screen().contains("chat_img"));
        host.click("chat_img");
        assertEquals(ShowBigimgActivity.class, host.top().getClass());
        // The full-size screen gets the same url the sent message carries.
        assertEquals(sent.get("url").getAsString(), host.top().getIntent().getStringExtra("avatar_url"));
        host.click("big_img");

        // The tutor's picture opens big too.
        String url = server.baseUrl() + "files/post-106.png";
        NimRoutes.tutorSendsPicture(server, "t5", "s70", url);
        RecyclerView list = ((PullLoadMoreRecyclerView) host.find("chat_list_rv")).getmRecyclerView();
        // Two items: the student's picture and the tutor's. The row at position 1 only has a view
        // holder once it is scrolled in and laid out, which is why the scroll and settle come
        // before findViewHolderForAdapterPosition.
        waitUntil(host, () -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        host.settle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_img).performClick();
        host.settle();
        assertEquals(url, host.top().getIntent().getStringExtra("avatar_url"));
    }

    @Test
    public void olderMessagesComeWithAPull() {
        // 25 notes are seeded before login. The first page holds the newest 15, notes 11 to 25.
        // The first pull adds notes 1 to 10 for 25 in all, and the second finds nothing older, so
        // the count stays 25 and refreshing ends.
        for (int i = 1; i <= 25; i++) {
            NimRoutes.tutorSends(server, "t6", "s73", "Note " + i);
        }
        ScreenHost host = loggedIn("13700000073", "chat0073");
        host.click("Wang Lei");
        host.click("aty_teacher_detail_send_message_bt");
        waitFor(host, "Note 25");
        PullLoadMoreRecyclerView list = (PullLoadMoreRecyclerView) host.find("chat_list_rv");
        assertEquals(15, list.getmRecyclerView().getAdapter().getItemCount());
        assertFalse(host.screen().contains("Note 10"));
        pull(host, "chat_list_rv");
        // The ten older ones above, the view on the newest of them.
        assertEquals(25, list.getmRecyclerView().getAdapter().getItemCount());
        waitFor(host, "Note 10");
        pull(host, "chat_list_rv");
        assertEquals(25, list.getmRecyclerView().getAdapter().getItemCount());
        assertFalse(list.isRefresh());
    }

    @Test
    public void aPullWithNoServerEndsTheRefreshAndKeepsTheChat() {
        NimRoutes.tutorSends(server, "t6", "s70", "See you at six");
        ScreenHost host = loggedIn("13700000070", "chat0070");
        host.click("Wang Lei");
        host.click("aty_teacher_detail_send_message_bt");
        waitFor(host, "See you at six");
        // No network: NIM's history requests get no answer.
        System.setProperty("galvetix.base_url", "http://127.0.0.1:1/");
        pull(host, "chat_list_rv");
        PullLoadMoreRecyclerView list = (PullLoadMoreRecyclerView) host.find("chat_list_rv");
        assertFalse(list.isRefresh());
        assertEquals(1, list.getmRecyclerView().getAdapter().getItemCount());
        assertTrue(host.screen(), host.screen().contains("See you at six"));
    }
}
