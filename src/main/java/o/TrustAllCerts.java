/*
 * At class load, gets the platform default X509TrustManager and builds an SSLContext from it with
 * a fresh SecureRandom. It also exposes the default HttpsURLConnection hostname verifier. All
 * three are public static fields.
 */
package o;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCerts {
    public static SSLContext sslContext;

    /**
     * Static initializers run in text order, so this field is set before the static block below
     * uses it.
     */
    public static X509TrustManager trustManager = platformTrustManager();

    public static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    static {
        try {
            sslContext = SSLContext.getInstance("SSL");
            // A null trust manager array makes init use the installed providers' defaults. If
            // getInstance throws, sslContext stays null; if init throws, sslContext is left
            // uninitialised.
            sslContext.init(null, trustManager != null ? new TrustManager[]{trustManager} : null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    // Certificates are checked against the platform's trusted roots.
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509 manager, or null when there is none or the factory fails.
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
}
