/*
 * Builds a Retrofit proxy for AliyunApi against a base URL that the caller gives on each request.
 * The constructor prepares one OkHttp client with full body logging. getAliyunApi then wraps that
 * client in a fresh Retrofit that parses responses as XML and returns RxJava Observables.
 */
package com.galvetix.galvetix_android.base.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class AliServiceRest {
    private AliyunApi aliyunApi;
    private Retrofit retrofit;
    private Gson gson;
    private OkHttpClient client;
    private Context mContext;

    public AliServiceRest(Context context) {
        this.mContext = context;

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder()
                .addInterceptor(logger)
                .build();


    }


    public AliyunApi getAliyunApi(String base) {
        // Each call rebuilds Retrofit and replaces both fields, so the last base passed wins. The
        // client carries only the logger, so these requests get no Token or Client headers.
        retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        aliyunApi = retrofit.create(AliyunApi.class);

        return aliyunApi;
    }

}
