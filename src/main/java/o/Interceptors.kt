package o

import okhttp3.Interceptor
import okhttp3.Response

/** OkHttp interceptors made from plain functions. */
object Interceptors {

    class FunctionInterceptor(private val body: (Interceptor.Chain) -> Response) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = body(chain)
    }
}
