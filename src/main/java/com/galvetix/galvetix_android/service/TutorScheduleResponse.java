/*
 * Reply for a tutor's schedule: the Status envelope with a list of Schedule under data.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.tutor.schedule.Schedule;

import java.util.List;

/**
 * A tutor's bookable slots, inside Data.
 */
public class TutorScheduleResponse extends Status {

    public class Data {
        /**
         * Stays null if the reply has no schedules key.
         */
        List<Schedule> schedules;

        public List<Schedule> getSchedules() {
            return schedules;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
