/*
 * Generic reply that carries one payload of type T next to the fields it inherits from Status.
 */
package com.galvetix.galvetix_android.base;

import com.galvetix.galvetix_android.service.Status;

/**
 * Status reply whose data field holds one T.
 */
public class DataResponse<T> extends Status {

    T data;

    public T getData() {
        return data;
    }
}
