/*
 * Retrofit service that posts a raw body to the base URL root with a chosen Accept header and
 * emits the parsed OSSCallback.
 */
package com.galvetix.galvetix_android.app.http;

import com.galvetix.galvetix_android.service.OSSCallback;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface AliyunApi {

    @POST("/")
    Observable<OSSCallback> getCallback(@Header("Accept") String accept, @Body RequestBody body);

}
