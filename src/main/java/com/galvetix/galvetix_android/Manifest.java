/*
 * Holds the full names of two custom permissions, each prefixed with the application's package
 * name.
 */
package com.galvetix.galvetix_android;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.galvetix.galvetix_android.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.galvetix.galvetix_android.permission.RECEIVE_MSG";
    }
}
