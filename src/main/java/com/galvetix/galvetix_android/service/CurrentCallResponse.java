/*
 * Reply for the student's current call: the Status envelope with a CurrentCallData under data.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.lesson.CurrentCallData;

/**
 * The call the student is in now, inside Data.
 */
public class CurrentCallResponse extends Status {

    public class Data {
        /**
         * Stays null if the reply carries no call.
         */
        CurrentCallData call;

        public CurrentCallData getCall() {
            return call;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
