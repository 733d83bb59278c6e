package o;

import javax.net.ssl.SSLSocketFactory;

public class SslConfig {

    /**
     * Holds the socket factory for TLS connections. It is null until assigned.
     */
    public static class SslSettings {

        public SSLSocketFactory socketFactory;
    }
}
