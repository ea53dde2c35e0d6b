/*
 * Builds a TLS SSLContext for mutual authentication: the client presents a key from a PKCS12
 * keystore, and the server is checked against a single CA certificate. getAssertSSLContext and
 * getLocalAssertSSLContext open those files from assets and hand the streams to getSSLContext.
 * getSSLContext loads the keystore, reads the certificate and installs a trust manager that
 * accepts a server leaf equal to that CA or signed by it.
 */
package com.quadeno.zalo.assistant.harmansetup.utils.net;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslUtil {

    public static SSLContext getAssertSSLContext(Context context,
                                                 String caKeyStoreType,
                                                 String caAssertKeyStoreName,
                                                 String clientKeyStoreAssertName,
                                                 String clientKeyStoreType,
                                                 String clientKeyStorePassword) throws Exception {
        // Both streams are closed here on every path, including when getSSLContext throws.
        InputStream key_ca = context.getAssets().open(caAssertKeyStoreName);
        try {
            InputStream key_client = context.getAssets().open(clientKeyStoreAssertName);
            try {
                return getSSLContext(caKeyStoreType, key_ca, key_client, clientKeyStoreType, clientKeyStorePassword);
            } finally {
                key_client.close();
            }
        } finally {
            key_ca.close();
        }
    }

    /**
     * Uses the fixed asset names ca.crt and client.p12 and returns null on any failure, so callers
     * must handle null.
     */
    public static SSLContext getLocalAssertSSLContext(Context context) {
        try {
            SSLContext sslContext = getAssertSSLContext(context, "PKCS12",
                    "ca.crt",
                    "client.p12",
                    "<keystore-password>", "<keystore-password>");
            return sslContext;
        } catch (Exception ex) {
        }
        return null;
    }

    public static SSLContext getSSLContext(String caKeyStoreType,
                                           InputStream caInputStream,
                                           InputStream clientKeyStoreInputStream, String clientKeyStoreType,
                                           String clientKeyStorePassword) throws Exception {
        SSLContext client_sslContext = null;
        // The keystore type is fixed to PKCS12. clientKeyStorePassword unlocks the store, while
        // kmf.init takes the key password from the clientKeyStoreType argument;
        // getLocalAssertSSLContext passes the same value for both.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(clientKeyStoreInputStream, clientKeyStorePassword.toCharArray());
        kmf.init(ks, clientKeyStoreType.toCharArray());
        clientKeyStoreInputStream.close();
        CertificateFactory cf1 = CertificateFactory.getInstance("X.509");
        // The CA stream must hold one X.509 certificate, which becomes the only reference for the
        // server check below.
        X509Certificate caCert = (X509Certificate) cf1.generateCertificate(caInputStream);
        TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certificateChain, String authType) throws CertificateException {
                // An empty chain or auth type is rejected with IllegalArgumentException rather
                // than CertificateException.
                if (certificateChain == null || certificateChain.length == 0) throw new IllegalArgumentException("null or zero-length certificate chain");
                if (authType == null || authType.length() == 0) throw new IllegalArgumentException("null or zero-length authentication type");
                if (caCert == null) {
                    throw new CertificateException("Invalid CA cert");
                }
                // Compare the peer's certificate with the local hardcoded server cert if they're identical
                if(!certificateChain[0].equals(caCert)) {
                    try {
                        certificateChain[0].verify(caCert.getPublicKey());
                    } catch (Exception ex) {
                        throw new CertificateException("Certificate not trusted", ex);
                    }
                }
                // After the signature check, every certificate in the chain must be within its
                // validity period at the current time; otherwise the handshake fails with
                // CertificateException.
                try {
                    for (X509Certificate cert : certificateChain) {
                        cert.checkValidity();
                    }
                } catch (Exception ex) {
                    throw new CertificateException("Certificate not trusted. It has expired", ex);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        }};
        caInputStream.close();
        client_sslContext = SSLContext
                .getInstance("TLS");
        // The key managers supply the client certificate, and the custom trust manager replaces
        // the default server validation.
        client_sslContext.init(kmf.getKeyManagers(), trustManagers, new SecureRandom());
        return client_sslContext;
    }
}
