/*
 * Reply for the appointment list: the Status code and message, plus a data object holding the
 * appointments.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.account.appointment.AppointmentData;

import java.util.ArrayList;

/**
 * The student's appointments, inside Data.
 */
public class AppointmentResponse extends Status {

    public class Data {
        /**
         * Stays null if the reply has no appointments key.
         */
        ArrayList<AppointmentData> appointments;

        public ArrayList<AppointmentData> getAppointments() {
            return appointments;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
