/*
 * Holds one process-wide Retrofit instance for the JSON APIs and hands out lazily created, cached
 * proxies for StudentApi, AliyunApi, ServiceApi and MainApi. getInstance stores the context in a
 * static field before touching the holder class, and the holder runs the private constructor once.
 * So the context of the first call is the one given to HeaderInterceptor and used to load the
 * pinned certificate. The OkHttp client chains logging, the header interceptor, timeouts and a TLS
 * factory from getSSLConfig, and calls come back as RxJava Observables.
 */
package com.galvetix.galvetix_android.base.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.security.cert.CertificateException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceRest {
    private static Retrofit retrofit;

    private static StudentApi studentApi;
    private static AliyunApi aliyunApi;
    private static MainApi mainApi;
    private static ServiceApi serviceApi;
    /**
     * Read only while the singleton is built; later getInstance calls overwrite it without
     * affecting the client.
     */
    private static Context mContext;

    private ServiceRest() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = null;
        try {
            // The logger is added before HeaderInterceptor, so the logged requests show headers as
            // they were before Token and Client were added. Connect, read and write each wait
            // WAITING_SERVER_RESPONSE_TIMEOUT seconds.
            client = new OkHttpClient.Builder()
                    .addInterceptor(logger)
                    .addInterceptor(new HeaderInterceptor(Constants.CLIENT_VERSION, mContext))
                    .connectTimeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                    .sslSocketFactory(getSSLConfig(mContext).getSocketFactory())
                    .build();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Retrofit tries converters in the order added; the Gson factory accepts any type, so it
        // claims bodies before the scalars factory is asked.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example:8080")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

    }


    /**
     * Saves the context first because the holder's initializer, which runs on the first call only,
     * reads it.
     */
    public static ServiceRest getInstance(Context context) {
        mContext = context;
        return ServiceRest.SingletonHolder.instance;
    }

    public StudentApi getStudentApi() {
        // Created on first request and cached in a static field, so later calls return the same
        // proxy; the other three getters work the same way.
        if (studentApi == null) {
            studentApi = retrofit.create(StudentApi.class);
        }
        return studentApi;
    }

    public AliyunApi getAliyunApi() {
        if (aliyunApi == null) {
            aliyunApi = retrofit.create(AliyunApi.class);
        }
        return aliyunApi;
    }

    public ServiceApi getServiceApi() {
        if (serviceApi == null) {
            serviceApi = retrofit.create(ServiceApi.class);
        }
        return serviceApi;
    }

    public MainApi getMainApi() {
        if (mainApi == null) {
            mainApi = retrofit.create(MainApi.class);
        }
        return mainApi;
    }

    /**
     * Builds a TLS context whose only trust anchor is the certificate in raw/api_galvetix. A server
     * chain not rooted in it fails the handshake.
     */
    private static SSLContext getSSLConfig(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory cf = null;
        try {
            // Parses the bundled resource as an X.509 certificate, in either DER or PEM encoding.
            cf = CertificateFactory.getInstance("X.509");
        } catch (java.security.cert.CertificateException e) {
            e.printStackTrace();
        }

        // 指定ca证书
        InputStream ins = null;
        Certificate ca = null;
        try {
            // The stream is closed in the finally block whether or not parsing succeeds.
            ins = context.getResources().openRawResource(R.raw.api_galvetix);
            try {
                ca = cf.generateCertificate(ins);
            } catch (java.security.cert.CertificateException e) {
                e.printStackTrace();
            }
        } finally {
            if (ins != null) {
                ins.close();
            }
        }

        // 生成一个包含certificates（证书库）的keystore
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            // Loading with nulls initializes an empty keystore; setCertificateEntry throws on a
            // keystore that has not been loaded.
            keyStore.load(null, null);
        } catch (java.security.cert.CertificateException e) {
            e.printStackTrace();
        }
        keyStore.setCertificateEntry("ca", ca);

        // 生成一个TrustManager对象
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        // 生成一个ssl context
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom uses
        // the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);

        return sslContext;
    }

    private static class SingletonHolder {
        /**
         * Class initialization runs once, on the first access from getInstance, and the JVM
         * serializes it across threads. If it fails, later accesses throw NoClassDefFoundError.
         */
        private static final ServiceRest instance = initServiceRest();

        private static ServiceRest initServiceRest() {
            try {
                return new ServiceRest();
            } catch (ExceptionInInitializerError e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

}
