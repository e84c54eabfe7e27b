/*
 * Status response that carries a CallInitialData payload.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.lesson.CallInitialData;

public class CallInitialResponse extends Status{

    CallInitialData data;


    public CallInitialData getData() {
        return data;
    }

    public void setData(CallInitialData data) {
        this.data = data;
    }
}
