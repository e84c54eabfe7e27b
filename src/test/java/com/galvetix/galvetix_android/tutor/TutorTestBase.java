/*
 * Helpers the tutor tests share: logging in a seeded student, and turning days ahead and hours
 * into the server's slot key, the schedule's day tab title, the slot label, or a slot that is too
 * late to cancel but still bookable. Days count from today in the default time zone.
 */
package com.galvetix.galvetix_android.tutor;

import com.galvetix.galvetix_android.AppTestBase;
import com.galvetix.galvetix_android.host.ScreenHost;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * What the tutor tests share. Their students are seeded for them: 86 137000000NN with password
 * tutor0NN (40 to 48; 47 has no profile yet).
 */
abstract class TutorTestBase extends AppTestBase {

    /** The app started and logged in as seeded student NN, on the tutors tab. */
    ScreenHost student(int nn) {
        // nn is appended as it is, so a one-digit value would give a number and password one digit
        // short.
        return loggedIn("137000000" + nn, "tutor0" + nn);
    }

    /** A tutor's slot as the server keys it: that hour of the day so many days from today. */
    static int slot(int day, int hour) {
        ZoneId zone = ZoneId.systemDefault();
        // Epoch seconds of local midnight that many days ahead plus the hour in seconds: day 2,
        // hour 9 is midnight in two days plus 32400.
        return (int) LocalDate.now(zone).plusDays(day).atStartOfDay(zone).toEpochSecond() + hour * 3600;
    }

    /** The title of the schedule's day tab. */
    static String dayTab(int day) {
        return day == 0 ? "Today" : day == 1 ? "Tomorrow"
                : LocalDate.now().plusDays(day).format(DateTimeFormatter.ofPattern("MM/dd"));
    }

    static String time(int hour) {
        // Zero-padded as the schedule labels slots: 9 gives 09:00.
        return String.format("%02d:00", hour);
    }

    /**
     * {day, hour} of the first of these daily hours that starts within the day ahead (cancelling
     * it is too late) but more than three hours ahead (it can still be booked).
     */
    static int[] slotWithinADay(int... hours) {
        long now = System.currentTimeMillis() / 1000;
        // Today and tomorrow are tried in order; with hours 6, 13 and 20 the longest gap between
        // slots is 10 h, shorter than the window, so one is always found.
        for (int day = 0; day < 2; day++) {
            for (int hour : hours) {
                long ahead = slot(day, hour) - now;
                // The window is 11700 to 85500 s ahead; at 14:30 with 6, 13 and 20, today's first
                // two are past and 20 is 19800 s ahead, giving {0, 20}.
                if (ahead > 3 * 3600 + 900 && ahead < 24 * 3600 - 900) {
                    return new int[]{day, hour};
                }
            }
        }
        throw new IllegalStateException("no slot within a day");
    }
}
