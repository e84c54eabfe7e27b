/*
 * Retrofit service for /service paths, where each call is a form-encoded post: one requests an SMS
 * for a country code, mobile and SMS type, and the other fetches a Policy.
 */
package com.galvetix.galvetix_android.app.http;

import com.galvetix.galvetix_android.service.Policy;
import com.galvetix.galvetix_android.service.Status;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ServiceApi {
    String base = "/service";

    @FormUrlEncoded
    @POST(base+"/account_sms")
    Observable<Status> getRegisterSMS(@Field("country_code") String code,
                                      @Field("mobile") String mobile,
                                      @Field("sms_type")String sms_type);


    /**
     * file_type is sent as an int field and content_type as text.
     */
    @FormUrlEncoded
    @POST(base+"/policy")
    Observable<Policy> policy(@Field("file_type") int fileType,
                              @Field("content_type") String contentType);

}
