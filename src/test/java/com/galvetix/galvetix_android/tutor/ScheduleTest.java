/*
 * Drives the schedule screens against the test server, checking both what is on screen and the
 * balance the server records for the student. Each test logs in its own seeded student, so
 * balances don't mix between tests. The helper walks from the tutors grid through the tutor's page
 * to the schedule on the chosen day tab. Slots are then tapped by their hh:00 label and dialogs
 * confirmed with OK.
 */
package com.galvetix.galvetix_android.tutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galvetix.galvetix_android.account.appointment.AppointmentRecordActivity;
import com.galvetix.galvetix_android.host.ScreenHost;
import com.galvetix.galvetix_android.tutor.schedule.ScheduleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Booking a tutor's slot from the tutor's page, cancelling it, and the me tab's appointments. */
public class ScheduleTest extends TutorTestBase {

    /** The schedule of the tutor with this name, opened from the tutors tab, on a day's tab. */
    private static ScreenHost schedule(ScreenHost host, String tutor, int day) {
        // The grid is filled from a server answer, so the name is awaited before it is clicked.
        waitFor(host, tutor);
        host.click(tutor);
        host.click("aty_teacher_detail_schedule_bt");
        // Fails here if the schedule button opened any other screen, before the day tabs are
        // looked for.
        assertEquals(ScheduleActivity.class, host.top().getClass());
        host.click(dayTab(day));
        return host;
    }

    private static boolean dialogShown() {
        // Robolectric records the latest dialog created, which may be an older one already
        // dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void bookingTakesTheDepositAndAnEarlyCancelReturnsIt() {
        // Wang Lei teaches at 10, 15 and 19 o'clock; three days ahead is well before the deadline
        ScreenHost host = schedule(student(43), "Wang Lei", 3);
        host.click(time(15));
        assertTrue(host.screen(), host.screen().contains("Book this slot?"));
        host.click("OK");
        assertTrue(host.screen(), host.screen().contains("toast: Booked"));
        // The balance returns to 10000 after an early cancel, and it is 8000 once booked, so a
        // booking holds a 2000 deposit.
        assertEquals(Integer.valueOf(8000), server.balance("86", "13700000043"));

        // Tapping a slot this student has booked offers cancelling instead of booking.
        host.click(time(15));
        assertTrue(host.screen(), host.screen().contains("Do you want to cancel this booking?"));
        host.click("OK");
        assertTrue(host.screen(), host.screen().contains("The deposit has been returned"));
        assertEquals(Integer.valueOf(10000), server.balance("86", "13700000043"));
    }

    @Test
    public void aLateCancelPaysTheDepositToTheTutor() {
        // Tom Walker teaches at 6, 13 and 20 o'clock: one of them is less than a day ahead
        int[] late = slotWithinADay(6, 13, 20);
        // late[0] picks the day tab and late[1] the slot, e.g. {0, 20} when it is 14:30.
        ScreenHost host = schedule(student(48), "Tom Walker", late[0]);
        host.click(time(late[1]));
        host.click("OK");
        assertEquals(Integer.valueOf(8000), server.balance("86", "13700000048"));
        host.click(time(late[1]));
        host.click("OK");
        assertTrue(host.screen(), host.screen().contains("As it was too late, the deposit has been paid to the tutor."));
        // Still 8000 after the cancel: the 2000 deposit is not given back.
        assertEquals(Integer.valueOf(8000), server.balance("86", "13700000048"));
    }

    @Test
    public void aTakenSlotCannotBeBooked() {
        // another student has booked Li Na at 9 o'clock in three days: the slot is taken
        assertEquals(0, server.makeAppointment("86", "13700000046", 4, slot(3, 9)));
        ScreenHost host = schedule(student(45), "Li Na", 3);
        host.click(time(9));
        // The schedule was loaded after that booking, so 09:00 shows as taken and tapping it opens
        // no dialog.
        assertFalse(dialogShown());

        // and books 17 o'clock while this student has the schedule open
        assertEquals(0, server.makeAppointment("86", "13700000046", 4, slot(3, 17)));
        host.click(time(17));
        host.click("OK");
        // The open schedule still offered 17:00, so only the server's refusal, shown as a toast,
        // stops the booking, and no deposit is taken.
        assertTrue(host.screen(), host.screen().contains("toast: Booking failed"));
        assertEquals(Integer.valueOf(10000), server.balance("86", "13700000045"));
    }

    @Test
    public void myAppointmentsListsTheBookingAndCancelsIt() {
        // booked earlier: Sophie Martin at 9 and 18 o'clock in two days
        assertEquals(0, server.makeAppointment("86", "13700000044", 7, slot(2, 9)));
        assertEquals(0, server.makeAppointment("86", "13700000044", 7, slot(2, 18)));
        ScreenHost host = student(44);
        host.click("Me");
        host.click("appointment_layout");
        assertEquals(AppointmentRecordActivity.class, host.top().getClass());
        String screen = host.screen();
        assertTrue(screen, screen.contains("item_appointment_name: Sophie Martin"));
        assertTrue(screen, screen.contains("item_appointment_time: 09:00"));
        assertTrue(screen, screen.contains("item_appointment_time: 18:00"));

        // click takes the first cancel button, which the next checks show belongs to the 09:00
        // row.
        host.click("cancel_button");
        host.click("OK");
        screen = host.screen();
        assertTrue(screen, screen.contains("The deposit has been returned"));
        assertFalse(screen, screen.contains("item_appointment_time: 09:00"));
        // the booking that moved up is the one its button cancels
        host.click("cancel_button");
        host.click("OK");
        screen = host.screen();
        assertFalse(screen, screen.contains("Sophie Martin"));
        // Both slots are two days ahead, so both cancels were early and both 2000 deposits came
        // back.
        assertEquals(Integer.valueOf(10000), server.balance("86", "13700000044"));
    }
}
