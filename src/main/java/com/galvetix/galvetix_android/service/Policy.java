/*
 * Wraps PolicyData in the shared Status envelope.
 */
package com.galvetix.galvetix_android.service;

/**
 * Reply to the upload policy request; the policy itself is in data.
 */
public class Policy extends Status {

    /**
     * Stays null if the reply has no data key.
     */
    PolicyData data;

    public PolicyData getData() {
        return data;
    }
}
