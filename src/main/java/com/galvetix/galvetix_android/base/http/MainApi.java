/*
 * Declares the feedback call, a form-encoded POST of one text field answered with a Status; the
 * leading slash resolves against the host root.
 */
package com.galvetix.galvetix_android.base.http;

import com.galvetix.galvetix_android.service.Status;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MainApi {
    public static final String base = "";

    @FormUrlEncoded
    @POST("/feedback")
    Observable<Status> feedback(@Field("feedback") String feedback);

}
