/*
 * Streams images for Universal Image Loader, attaching a socket factory built once per instance to
 * each HTTPS connection it opens. The instance initializer builds an SSLContext whose single trust
 * manager, the inner TrustAllManager, forwards each certificate-chain check to the platform's
 * default X509 trust manager. getStreamFromNetwork opens the URL with the base class's timeouts,
 * sets that factory and a verifier that defers to the default hostname verifier, and wraps the
 * response in a buffered stream.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllImageDownloader extends BaseImageDownloader {

    private SSLSocketFactory sslSocketFactory;

    {
        // Runs after super(...) returns and before the rest of either constructor, so the factory
        // exists before any download; all connections of this instance share it.
        sslSocketFactory = createSslContext().getSocketFactory();
    }


    public TrustAllImageDownloader(Context context) {
        super(context);
    }

    public TrustAllImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }


    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            throw e;
        }
        // For https URLs openConnection returns an HttpsURLConnection, which the instanceof check
        // uses to decide whether to swap in the socket factory and verifier; plain http
        // connections keep their defaults.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            ((HttpsURLConnection) conn).setHostnameVerifier(allowAllHostnameVerifier);
        }
        // getInputStream sends the request and throws IOException on failure; the stream is
        // buffered in 32768-byte blocks for the decoder.
        return new BufferedInputStream(conn.getInputStream(), 32768);
    }


    /**
     * No key managers are given, so no client certificate is offered, and the default SecureRandom
     * is used; if getInstance or init throws, the stack trace is printed and the null or
     * uninitialised context is returned.
     */
    public SSLContext createSslContext() {
        TrustManager[] tm = new TrustManager[]{new TrustAllManager()};
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, tm, null);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e1) {
            e1.printStackTrace();
        }
        return sslContext;
    }

    /**
     * Delegates wholly to the platform default verifier, so host names are checked as for any
     * other HttpsURLConnection.
     */
    final HostnameVerifier allowAllHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * A null KeyStore makes the factory use the system's default trusted certificates; the first
     * X509TrustManager it offers is returned, or null if there is none or setup throws.
     */
    private static X509TrustManager loadDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }


    class TrustAllManager implements TrustManager, X509TrustManager {

        /**
         * Loaded once per manager; when null, both check methods reject every chain with
         * CertificateException and getAcceptedIssuers reports an empty array.
         */
        private final X509TrustManager defaultTrustManager = loadDefaultTrustManager();

        public boolean isServerTrusted(X509Certificate[] certs) {
            return true;
        }

        public boolean isClientTrusted(X509Certificate[] certs) {
            return true;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1)
                throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultTrustManager.checkServerTrusted(arg0, arg1);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1)
                throws CertificateException {
            if (defaultTrustManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultTrustManager.checkClientTrusted(arg0, arg1);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager == null ? new X509Certificate[0] : defaultTrustManager.getAcceptedIssuers();
        }
    }

}
