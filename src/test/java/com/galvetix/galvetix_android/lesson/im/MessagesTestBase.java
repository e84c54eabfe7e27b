/*
 * Helpers the message tests share. They settle the host until polled data shows, tap a tab by
 * position where tabs carry no text, and read the unread badge on the main screen's tab strip.
 */
package com.galvetix.galvetix_android.lesson.im;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.AppTestBase;
import com.galvetix.galvetix_android.host.ScreenHost;

import java.util.function.BooleanSupplier;

/** What the message tests share: waiting for what NIM's poll brings, a tab tap. */
abstract class MessagesTestBase extends AppTestBase {

    /** Settles until what is shown meets the condition, as waitFor. */
    static void waitUntil(ScreenHost host, BooleanSupplier shown) {
        // At most 20 settles, stopping early once the condition holds; the final assert prints the
        // screen when it still fails.
        for (int i = 0; i < 20 && !shown.getAsBoolean(); i++) {
            host.settle();
        }
        assertTrue(host.screen(), shown.getAsBoolean());
    }

    /** A tap on the tab at position of the tab strip with this id (the chat's tabs show only icons). */
    static void tab(ScreenHost host, String stripId, int position) {
        ((ViewGroup) host.find(stripId)).getChildAt(position).performClick();
        host.settle();
    }

    /** The count shown on the tab at position of the main screen's strip, or null when none. */
    static String badge(ScreenHost host, int position) {
        // Child 2 of the tab's view is the badge; a badge that is not visible yields null, and
        // callers use that null to mean no unread messages.
        View msg = ((ViewGroup) ((ViewGroup) host.find("tab_layout")).getChildAt(position)).getChildAt(2);
        return msg.getVisibility() == View.VISIBLE ? ((android.widget.TextView) msg).getText().toString() : null;
    }
}
