/*
 * Declares two form-encoded POSTs under /service. One requests an account SMS for a country code,
 * mobile number and sms_type. The other requests a Policy for an int file type and a content type.
 */
package com.galvetix.galvetix_android.base.http;

import com.galvetix.galvetix_android.service.Policy;
import com.galvetix.galvetix_android.service.Status;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ServiceApi {
    public static final String base = "/service";

    @FormUrlEncoded
    @POST("/service/account_sms")
    Observable<Status> getRegisterSMS(@Field("country_code") String country_code,
                                      @Field("mobile") String mobile,
                                      @Field("sms_type") String sms_type);


    @FormUrlEncoded
    @POST("/service/policy")
    Observable<Policy> policy(@Field("file_type") int fileType,
                              @Field("content_type") String contentType);
}
