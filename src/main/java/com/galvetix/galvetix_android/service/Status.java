/*
 * Gson fills status and message from the top-level JSON keys of the same names, and every typed
 * reply here inherits them.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.app.common.Constants;

/**
 * Envelope every server reply shares: a status code, 0 for success, and the server's message.
 * Typed responses extend it and add their own data field.
 */
public class Status {

    int status;

    String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Compares the code with Constants.STATUS_OK rather than a literal.
     */
    public boolean isStatusOk() {
        return status == Constants.STATUS_OK;
    }
}
