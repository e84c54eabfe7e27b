/*
 * One bookable slot parsed from the tutor schedule response: a start time that the other classes
 * compare against the current time in seconds, plus two occupancy flags read from snake_case JSON
 * keys.
 */
package com.galvetix.galvetix_android.tutor.schedule;

import com.google.gson.annotations.SerializedName;

public class Schedule {

    /**
     * Slot start, in the same units as TimeUtils.getCurrentTimeSec(); it is also sent to the
     * server as the slot id when booking or cancelling.
     */
    int schedule;
    @SerializedName("is_occupied") boolean isOccupied;
    @SerializedName("is_self_occupied") boolean isSelfOccupied;

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public boolean isOccupied() {
        return isOccupied;
    }

    public void setOccupied(boolean occupied) {
        isOccupied = occupied;
    }

    public boolean isSelfOccupied() {
        return isSelfOccupied;
    }

    public void setSelfOccupied(boolean selfOccupied) {
        isSelfOccupied = selfOccupied;
    }
}
