/*
 * Finishes an OkHttpClient.Builder by adding the common-parameter interceptor, then an HTTP logger
 * that writes through DecodingLogger, and a file interceptor when DebugConfig.enabled is set. It
 * then installs the network-quality event listener and passes the builder to DnsOptimizeAdapter,
 * which builds the client with UrlProvider. NetworkConfig.Dns is initialized before that build.
 */
package o

import common.DebugConfig
import android.app.Application
import com.galleza.lovemoons.networkretrofit.CommonParamsInterceptor
import com.quavatro.ingkee.ikdnsoptimize.adapter.DnsOptimizeAdapter
import com.quavatro.ingkee.network.quality.HttpEventListener
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientConfigurer(private val application: Application) : (OkHttpClient.Builder) -> OkHttpClient {
    override fun invoke(builder: OkHttpClient.Builder): OkHttpClient {
        builder.addInterceptor(Interceptors.FunctionInterceptor(CommonParamsInterceptor.INSTANCE))

        HttpLoggingInterceptor(DecodingLogger()).apply {
            // Full bodies are logged only when debugging. Otherwise the level is BASIC.
            level = if (DebugConfig.enabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(this)
        }

        if (DebugConfig.enabled) {
            builder.addInterceptor(DebugFileInterceptor(AppContext.getContext().filesDir))
        }

        NetworkConfig.Dns.init(application)
        val networkQualityMonitorEventFactory = HttpEventListener.FACTORY

        builder.eventListenerFactory(networkQualityMonitorEventFactory)
        return DnsOptimizeAdapter.build(application, builder, UrlProvider)
    }
}
