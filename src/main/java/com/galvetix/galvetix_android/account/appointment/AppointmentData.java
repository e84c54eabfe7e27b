/*
 * Holds one row of the appointment record list: schedule and tutor describe the booking, and type
 * tells the adapter how to draw the row. Fields are package-private, so classes in this package
 * can also set them directly.
 */
package com.galvetix.galvetix_android.account.appointment;

import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

/**
 * One booked slot: its start time in Unix seconds and the tutor. type is the list row type the
 * presenter sets (one of AppointmentRecordListAdapter's TYPE_ values).
 */
public class AppointmentData {

    int type;
    int schedule;
    TutorSimpleEntity tutor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public TutorSimpleEntity getTutor() {
        return tutor;
    }
}
