/*
 * Eagerly created singleton: getInstance always returns the same object, so every caller in the
 * process shares one timestamp.
 */
package com.galvetix.galvetix_android.base;

/**
 * State of the running app: when it last went to the background (0 while in the foreground).
 */
public class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    /**
     * Marked volatile, so a value written on one thread is seen by reads on any other thread
     * without locking.
     */
    private volatile long backgroundTimestamp;

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public long getBackgroundTimestamp() {
        return backgroundTimestamp;
    }

    public void setBackgroundTimestamp(long backgroundTimestamp) {
        this.backgroundTimestamp = backgroundTimestamp;
    }
}
