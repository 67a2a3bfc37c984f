/*
 * Builds a TLS socket factory that trusts only the X.509 certificates read from a stream,
 * optionally with client key managers. The certificates go into a new empty key store of the
 * default type, and a trust manager factory is set up from that store. An SSLContext then joins
 * those trust managers with the given key managers. The stream is closed in the finally block,
 * whether or not the build succeeds.
 */
package com.dornemex.ats.template.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL配置工具。
 */
public class SSLUtil {

    /**
     * Description: 生成只信任指定证书的SSLSocketFactory。
     * @param certificate X.509证书(可含多个)的输入流，读取后关闭。
     * @param keyManagers 客户端证书，不需要时为null。
     * @return {@link SSLSocketFactory}
     * @throws GeneralSecurityException 证书无法解析或SSL初始化失败。
     * @throws IOException 证书读取失败。
     */
    public static SSLSocketFactory getSSLSocketFactory(InputStream certificate, KeyManager[] keyManagers)
            throws GeneralSecurityException, IOException {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, and a store must be loaded before
            // any entry can be set.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certificateFactory.generateCertificates(certificate)) {
                // Each certificate gets its own alias (ca0, ca1 and so on), so a stream with
                // several certificates keeps them all.
                keyStore.setCertificateEntry("ca" + index++, cert);
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate, and passing null randomness
            // uses the default source.
            sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } finally {
            certificate.close();
        }
    }
}
