package com.galvetix.galvetix_android.app.http;

import android.content.Context;
import android.util.Log;

import com.galvetix.galvetix_android.app.common.AccountUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds Token and Client headers to every request passing through.
 */
public class HeaderInterceptor implements Interceptor {
    private String TAG = "HeaderInterceptor";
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
        Request request = null;

        try {
            request = chain.request();
            // The token is read on every request, so a login or logout takes effect without
            // rebuilding the client.
            token = getToken();

            Log.d(TAG, "url: " + request.url());

            if (client.isEmpty()) {
                // no client set: send the request unchanged
                return chain.proceed(request);
            }

            // header() replaces any existing value with the same name rather than adding a second
            // one.
            request = request.newBuilder()
                    .header("Token", token)
                    .header("Client", client)
                    .build();

            if (request != null)
                return chain.proceed(request);

        } catch (SocketTimeoutException e) {
            // After a timeout, control falls through and the request is sent again with its
            // headers.
            e.printStackTrace();
        }

        return chain.proceed(request);   // accounting the case that it take longer than timeout setting
    }
}
