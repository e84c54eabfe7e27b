/*
 * Retrofit service with one GET to /im/info_lookup; it sends the accid list string as nim_accids
 * and emits a RecentContactResponse.
 */
package com.galvetix.galvetix_android.app.http;

import com.galvetix.galvetix_android.lesson.im.recentContact.http.RecentContactResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ImApi {

    String base = "/im";

    @GET(base + "/info_lookup")
    Observable<RecentContactResponse> getRecentContact(@Query("nim_accids") String nim_accids);
}
