/*
 * Holds one call record for the call log list. Only type has a setter, because the presenter sets
 * it after loading. For example, duration 125 means 2 min 5 s and cost 300 means 3.00.
 */
package com.galvetix.galvetix_android.account.call;

import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

/**
 * One call with a tutor: when it started (Unix seconds), how long it lasted (seconds) and what it
 * cost (cents). type is the list row type the presenter sets (title or content).
 */
public class CallLog {

    int type;
    int created;
    int duration;
    int cost;
    TutorSimpleEntity tutor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreated() {
        return created;
    }

    public int getDuration() {
        return duration;
    }

    public int getCost() {
        return cost;
    }

    public TutorSimpleEntity getTutor() {
        return tutor;
    }
}
