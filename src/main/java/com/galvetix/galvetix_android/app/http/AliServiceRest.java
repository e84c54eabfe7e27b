/*
 * Builds Retrofit clients for a caller-given base URL over one shared OkHttp client that logs
 * every request and response body. The clients decode XML bodies and return RxJava observables.
 */
package com.galvetix.galvetix_android.app.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class AliServiceRest {
    private Context mContext;
    private Retrofit retrofit;
    private Gson gson;
    private OkHttpClient client;
    private AliyunApi aliyunApi;

    public AliServiceRest(Context context) {
        this.mContext = context;
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        initClient();
    }

    private void initClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Created once in the constructor and reused by every service that getAliyunApi builds.
        client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Each call builds a new Retrofit and replaces the stored retrofit and aliyunApi; Retrofit
     * requires url to end with "/".
     */
    public AliyunApi getAliyunApi(String url) {
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        aliyunApi = retrofit.create(AliyunApi.class);
        return aliyunApi;
    }
}
