package com.galvetix.galvetix_android.base.http;

import com.galvetix.galvetix_android.service.OSSCallback;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Posts a raw request body to the root path of its base URL with a chosen Accept header, and emits
 * the parsed OSSCallback.
 */
public interface AliyunApi {


    @POST("/")
    public Observable<OSSCallback> getCallback(@Header("Accept") String accept, @Body RequestBody body);


}
