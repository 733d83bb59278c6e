package com.galleza.lovemoons.networkretrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor of ApiClient's client: puts the common parameters (NetworkRetrofitComponentParams, with
 * the session as uid and sid) on each request as query parameters.
 */
class CommonParamsInterceptor private constructor() : (Interceptor.Chain) -> Response {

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
        val INSTANCE = CommonParamsInterceptor()
    }
}
