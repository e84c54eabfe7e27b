/*
 * Retrofit service that posts feedback text as a form field to /feedback; the empty base leaves
 * the path at the host root.
 */
package com.galvetix.galvetix_android.app.http;

import com.galvetix.galvetix_android.service.Status;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MainApi {

    String base = "";

    @FormUrlEncoded
    @POST(base+"/feedback")
    Observable<Status> feedback(@Field("feedback") String feedback);
}
