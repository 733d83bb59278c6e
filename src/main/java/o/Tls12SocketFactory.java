/*
 * SSLSocketFactory that builds every socket from a TLSv1.2 SSLContext, limits it to that protocol
 * and strips weak cipher suites before handing it out. getInstance creates one shared instance
 * under a lock. If the context cannot be created, it falls back to the platform default factory.
 * Each createSocket overload delegates to the context's own factory and then runs applyTls on the
 * new socket.
 */
package o;

import common.LogUtils;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class Tls12SocketFactory	extends SSLSocketFactory{
	
	/**
	 * Typed as SocketFactory so the fallback default factory can also be returned. It stays null
	 * after a failed construction, so the next call tries again.
	 */
	private static SocketFactory instance=null;
	private final static Object LOCK = new Object();
	private final SSLContext sslContext;

    private Tls12SocketFactory() throws NoSuchAlgorithmException, KeyManagementException{
    	
    	sslContext=SSLContext.getInstance("TLSv1.2");
    	// Null arguments make the context use the default key managers, trust managers and random
    	// source.
    	sslContext.init(null, null, null);
    }
	
	public static SocketFactory getInstance() {
		
		// Holding the lock across the null check keeps concurrent first calls from creating two
		// instances.
		synchronized (LOCK) {
			
			try {
				if(instance==null){
					instance=new Tls12SocketFactory();
				}
				return instance;
			}catch(NoSuchAlgorithmException | KeyManagementException e1){
				
				LogUtils.logError("TLSSocketFactory", "Failed to new TLSSocketFactory instance");
				return SSLSocketFactory.getDefault();
			}
		}
	}

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
    	// Every overload follows the same steps: delegate creation, then restrict protocol and
    	// suites before returning, so no caller receives an unrestricted socket.
    	Socket ssl = sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
        applyTls(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
    	Socket ssl = sslContext.getSocketFactory().createSocket(host, port);
        applyTls(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
    	Socket ssl = sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
    	applyTls(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
    	Socket ssl = sslContext.getSocketFactory().createSocket(host, port);
    	applyTls(ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException {
    	Socket ssl = sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
    	applyTls(ssl);
        return ssl;
    }

    private void applyTls(Socket socket){
        // A socket that is not an SSLSocket is returned unchanged.
        if (!(socket instanceof SSLSocket)) return;

        SSLSocket sslSocket = (SSLSocket) socket;
        setProtocols(sslSocket);
        filterCipherSuites(sslSocket);
    }

    private void setProtocols(SSLSocket socket){
        socket.setEnabledProtocols(new String[]{"TLSv1.2"});    // 只支持TLS1.2
    }

    /**
     * Drops any enabled suite whose name contains one of the listed substrings and keeps the rest
     * in their original order. For example, SSL_RSA_WITH_3DES_EDE_CBC_SHA is dropped for "DES",
     * while TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 is kept. The checks match on substrings and are
     * case-sensitive.
     */
    public static void filterCipherSuites(SSLSocket socket){
        String[] cipherSuites = socket.getEnabledCipherSuites();
        // With no enabled suites the socket is left as it is.
        if (cipherSuites == null || cipherSuites.length == 0) return;

        List<String> availableCipher = new ArrayList<>();
        for (String cipherSuite : cipherSuites){
            if (cipherSuite.contains("RC2")) continue;
            if (cipherSuite.contains("RC4")) continue;
            if (cipherSuite.contains("DES")) continue;  //包含 DES & 3DES
            if (cipherSuite.contains("MD2")) continue;
            if (cipherSuite.contains("MD4")) continue;
            if (cipherSuite.contains("MD5")) continue;
            if (cipherSuite.contains("ANON")) continue;
            if (cipherSuite.contains("NULL")) continue;
            if (cipherSuite.contains("SKIPJACK")) continue;
            if (cipherSuite.contains("SHA1")) continue;
            if (cipherSuite.contains("TEA")) continue;
            if (cipherSuite.contains("SHA0")) continue;
            if (cipherSuite.contains("RIPEMD")) continue;
            if (cipherSuite.contains("TLS_EMPTY_RENEGOTIATION_INFO_SCSV")) continue;

            availableCipher.add(cipherSuite);
        }
        socket.setEnabledCipherSuites(availableCipher.toArray(new String[availableCipher.size()]));
    }

	@Override
	public String[] getDefaultCipherSuites() {
		return new String[0];
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return new String[0];
	}  
}
