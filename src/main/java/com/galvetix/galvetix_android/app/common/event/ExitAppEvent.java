/*
 * Holds no fields, so an instance can signal only through its type.
 */
package com.galvetix.galvetix_android.app.common.event;

public class ExitAppEvent {

    public ExitAppEvent() {
    }

}
