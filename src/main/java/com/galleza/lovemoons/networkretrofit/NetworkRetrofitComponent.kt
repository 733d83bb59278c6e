package com.galleza.lovemoons.networkretrofit

import android.app.Application
import com.quavatro.ingkee.serviceinfo.HostUpdateManager
import o.ApiClient
import o.BaseAppModule
import o.OkHttpClientConfigurer
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The network module: when the app is created it gives ApiClient the OkHttp set-up the app's requests go
 * through (OkHttpClientConfigurer: common parameters and session, logging, network-quality events) and the
 * hosts of the host table (HostUpdateManager's stored answer, else the asset raw_config.json; HostConfig
 * hands the app host on to ApiClient.changeHost).
 */
class NetworkRetrofitComponent : BaseAppModule() {

    override fun onAppCreate(application: Application) {
        ApiClient.clientConfig = OkHttpClientConfigurer(application)
        HostUpdateManager.syncStore()
    }
}

/**
 * The interceptor of ApiClient's client: puts the common parameters (NetworkRetrofitComponentParams, with
 * the session as uid and sid) on each request as query parameters.
 */
class `NetworkRetrofitComponent$onAppCreate$2$1$1` private constructor() : (Interceptor.Chain) -> Response {

    override fun invoke(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
        for ((name, value) in NetworkRetrofitComponentParams()) {
            if (value != null) {
                url.setQueryParameter(name, value.toString())
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }

    companion object {
        @JvmField
        val INSTANCE = `NetworkRetrofitComponent$onAppCreate$2$1$1`()
    }
}
