/*
 * Exposes the platform's default TLS setup: its SSLContext, its host name verifier, and an X509
 * trust manager built from the default keystore. It also defines a holder for a socket factory.
 */
package o;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {

    /** The platform's default TLS context and host name check. */
    public static final SSLContext sslContext = defaultContext();
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private static SSLContext defaultContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            // A missing default algorithm becomes an unchecked error, so it surfaces while the
            // class initialises.
            throw new IllegalStateException(e);
        }
    }

    /** The platform's default trust manager, the one that goes with sslContext. */
    public static X509TrustManager trustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            // The first manager it returns is cast to X509TrustManager.
            factory.init((java.security.KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class SslSettings {

        public SSLSocketFactory socketFactory;
    }
}
