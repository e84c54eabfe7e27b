/*
 * Adds Token and Client headers to each OkHttp request passing through. The token is fetched from
 * AccountUtil on every call, so a new login takes effect on the very next request. An empty client
 * string sends the request unchanged.
 */
package com.galvetix.galvetix_android.base.http;

import android.content.Context;

import com.galvetix.galvetix_android.app.common.AccountUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private final String client;
    private String token;
    private Context context;

    public HeaderInterceptor(String client, Context context) {
        this.client = client;
        this.context = context;

    }

    private String getToken() {
        return AccountUtil.getInstance().getToken(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Starts as the original request so that the retry below always has a request to send.
        Request copyReq = chain.request();
        try {
            Request request = chain.request();
            token = getToken();
            // With an empty client no headers are added, not even the token.
            if (client.isEmpty()) {
                return chain.proceed(request);
            }
            copyReq = request.newBuilder()
                    .addHeader("Token", token)
                    .addHeader("Client", client)
                    .build();
            if (copyReq != null)
                return chain.proceed(copyReq);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        }


        // Reached only if a SocketTimeoutException was caught above: the request goes again
        // with its headers.
        return chain.proceed(copyReq);
    }
}
