package o

import android.app.Application
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client settings: ModuleManager builds the shared client from [newBuilder], adds the
 * interceptors set here and applies [configure]; [Dns] holds the address of the DNS config.
 */
object NetworkConfig {

    /** Added as a network interceptor when set. */
    @JvmStatic
    var networkInterceptor: Interceptor? = null

    /** Added as an application interceptor when set. */
    @JvmStatic
    var interceptor: Interceptor? = null

    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    /** Connect times out after 10 s, reads and writes after 20 s each. */
    @JvmStatic
    fun configure(application: Application, builder: OkHttpClient.Builder) {
        builder.connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
    }

    object Dns {
        @JvmStatic
        var url: String = ""

        /** Called when ApiClient's client is built; the address stays as set (the host table names no DNS config). */
        @JvmStatic
        fun init(application: Application) {
        }
    }
}
