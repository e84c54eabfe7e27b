/*
 * Stand-in for Crashlytics Answers (com.crashlytics.android.answers), an analytics service this
 * build cannot reach and no package registry serves. Plain stand-in: events are written to the
 * log and sent nowhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    /**
     * This needs no setup and always gives the same object, while the library's
     * Answers.getInstance goes through Fabric, which throws unless Fabric was initialized first.
     */
    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "custom event: " + event);
    }
}
