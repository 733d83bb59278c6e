/*
 * Builds OkHttp clients with SslConfig's socket factory, trust manager and hostname verifier and
 * with fixed timeouts.
 */
package o

import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient

/**
 * Timeouts are 10 s to connect and 20 s to read or write; a customizer that returns null falls
 * back to builder.build().
 */
object HttpClientFactory { @JvmStatic fun buildClient(builder: OkHttpClient.Builder, customizer: ((OkHttpClient.Builder) -> OkHttpClient?)? = null): OkHttpClient { val socketFactory: SSLSocketFactory = SslConfig.sslContext.socketFactory; builder.sslSocketFactory(socketFactory, SslConfig.trustManager()); builder.hostnameVerifier(SslConfig.hostnameVerifier); builder.connectTimeout(10000, TimeUnit.MILLISECONDS); builder.readTimeout(20000, TimeUnit.MILLISECONDS); builder.writeTimeout(20000, TimeUnit.MILLISECONDS); return customizer?.invoke(builder) ?: builder.build() } }
