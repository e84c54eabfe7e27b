/*
 * Builds one shared Retrofit client for the app's REST server and hands out lazily created API
 * proxies from it. The private constructor reads the Context that getInstance stores, loads a
 * pinned certificate through getSSLConfig, and wires OkHttp with logging, header injection,
 * timeouts and that TLS setup into Retrofit. Gson, scalar and RxJava adapters let interfaces such
 * as StudentApi return typed Observables. getInstance must run before any API getter, because the
 * getters read the static retrofit field that the constructor sets.
 */
package com.galvetix.galvetix_android.app.http;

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
import javax.net.ssl.X509TrustManager;
import javax.security.cert.CertificateException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceRest {

    /**
     * Set once by the constructor and then read by every API getter.
     */
    private static Retrofit retrofit;
    /**
     * Overwritten on every getInstance call, but the constructor runs only once, so only the
     * context from the first call reaches HeaderInterceptor and the certificate resource.
     */
    private static Context mContext;
    /** The trust manager of the last getSSLConfig call, handed to OkHttp with its socket factory. */
    private static X509TrustManager trustManager;

    /**
     * Proxies are cached after the first getter call and shared by every caller, since the fields
     * are static.
     */
    private static StudentApi studentApi;
    private static AliyunApi aliyunApi;
    private static ServiceApi serviceApi;
    private static MainApi mainApi;
    private static ImApi imApi;

    private ServiceRest() {
        // The literal 'T' separates date from time, and Z expects a numeric zone offset such as
        // +0800 on dates read from or written to JSON.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only request lines and response status lines with body sizes, not headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = null;
        try {
            // Java evaluates arguments left to right, so getSSLConfig runs and sets the static
            // trustManager before it is read as the second sslSocketFactory argument, which keeps
            // the factory and trust manager paired.
            client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .addInterceptor(new HeaderInterceptor(Constants.CLIENT_VERSION, mContext))
                    .connectTimeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(Constants.WAITING_SERVER_RESPONSE_TIMEOUT, TimeUnit.SECONDS)
                    .sslSocketFactory(getSSLConfig(mContext).getSocketFactory(), trustManager)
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

        retrofit = new Retrofit.Builder()
                // The setting galvetix.base_url points the app at its server; Constants.BASE_URL
                // otherwise.
                .baseUrl(System.getProperty("galvetix.base_url", Constants.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();


    }

    /**
     * The holder class is initialized by the JVM only when instance is first read, which gives
     * lazy, once-only construction without explicit locking.
     */
    private static class SingletonHolder {
        private static final ServiceRest instance = initServiceRest();

        private static ServiceRest initServiceRest() {
            try {
                return new ServiceRest();
            } catch (ExceptionInInitializerError e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    public static ServiceRest getInstance(Context context) {
        // The context is assigned before the holder is touched, so on the very first call the
        // constructor already sees it.
        mContext = context;
        return ServiceRest.SingletonHolder.instance;
    }

    /**
     * Each getter builds its proxy with retrofit.create on first use and returns the cached one
     * afterwards.
     */
    public StudentApi getStudentApi() {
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

    public ImApi getImApi() {
    	if (imApi == null){
    		imApi = retrofit.create(ImApi.class);
	    }
    	
    	return imApi;
    }

    /**
     * Trusts only the certificate in R.raw.api_galvetix, not the system CAs, so the server's chain
     * must lead to that certificate.
     */
    private static SSLContext getSSLConfig(Context context)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // Loading CAs from an InputStream
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (java.security.cert.CertificateException e) {
            e.printStackTrace();
        }

        Certificate ca;
        InputStream cert = null;
        try {
            // The stream is closed in the finally block whether certificate parsing succeeds or
            // fails.
            cert = context.getResources().openRawResource(R.raw.api_galvetix);
            try {
                ca = cf.generateCertificate(cert);
            } catch (java.security.cert.CertificateException e) {
                ca = null;
                e.printStackTrace();
            }
        } finally {
            if (cert != null) {
                cert.close();
            }
        }

        // Creating a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        try {
            // Loading with null input creates an empty keystore, which must happen before
            // setCertificateEntry can be called.
            keyStore.load(null, null);
        } catch (java.security.cert.CertificateException e) {
            e.printStackTrace();
        }
        keyStore.setCertificateEntry("ca", ca);

        // Creating a TrustManager that trusts the CAs in our KeyStore.
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        // Only the first trust manager is kept for OkHttp, while the SSLContext below gets the
        // full array from the same factory.
        trustManager = (X509TrustManager) tmf.getTrustManagers()[0];

        // Creating an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);

        return sslContext;
    }
}
