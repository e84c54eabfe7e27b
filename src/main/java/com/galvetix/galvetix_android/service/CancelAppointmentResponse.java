/*
 * Reply for cancelling a slot: the Status envelope, plus a data object carrying one flag.
 */
package com.galvetix.galvetix_android.service;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to cancelling a booked slot. isTooLate tells whether the cancellation came too late for
 * the guarantee money to be returned.
 */
public class CancelAppointmentResponse extends Status {

    public class Data {
        /**
         * The JSON key is is_too_late; a reply without it leaves the flag false.
         */
        @SerializedName("is_too_late")
        boolean isTooLate;

        public boolean isTooLate() {
            return isTooLate;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
