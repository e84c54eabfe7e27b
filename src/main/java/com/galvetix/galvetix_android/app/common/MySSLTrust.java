/*
 * Builds an OkHttpClient whose TLS connections trust only the certificates in a BKS keystore
 * bundled as a raw resource, not the system's default authorities. Failures are printed and a
 * client is still returned; if one happens before the socket factory is set, the client keeps
 * OkHttp's default TLS setup.
 */
package com.galvetix.galvetix_android.app.common;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.galvetix.galvetix_android.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MySSLTrust {
    public static OkHttpClient trustcert(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient();
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("BKS");
            InputStream is = context.getResources().openRawResource(R.raw.api_tictalkin_com);
            try {
                // A CertificateException here is only printed, and the flow continues to
                // factory.init with this keystore.
                keyStore.load(is, "secret".toCharArray());

            } catch (CertificateException e) {
                e.printStackTrace();
            }
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from this keystore accept only chains anchored in its entries.
            factory.init(keyStore);
            //獲取SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");
            //初始化
            sslContext.init(null, factory.getTrustManagers(), null);
            //设置ssl方法
            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());

        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return okHttpClient;
    }
}
