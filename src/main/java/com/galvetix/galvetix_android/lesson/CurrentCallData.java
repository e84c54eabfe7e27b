/*
 * A data holder with no logic: both fields are 0 until set, and id has no setter outside this
 * package.
 */
package com.galvetix.galvetix_android.lesson;

/**
 * The server's record of the call in progress: its id and its creation time in Unix seconds.
 */
public class CurrentCallData {

    int id;
    int created;

    public int getId() {
        return id;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }
}
