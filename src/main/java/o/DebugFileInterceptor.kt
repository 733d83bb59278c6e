package o

import okhttp3.Interceptor
import okhttp3.Response
import java.io.File

/**
 * Debug builds only: writes one line per request (method, URL, response code) to http_debug.log in the
 * given directory.
 */
class DebugFileInterceptor(private val dir: File) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        synchronized(DebugFileInterceptor::class.java) {
            File(dir, "http_debug.log").appendText("${request.method} ${request.url} ${response.code}\n")
        }
        return response
    }
}
