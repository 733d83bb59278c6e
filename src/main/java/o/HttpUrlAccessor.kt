/*
 * Overwrites the private host and scheme fields of an existing okhttp3 HttpUrl in place through
 * reflection, changing the given instance rather than building a new one.
 */
package o

import com.quavatro.ingkee.logger.IKLog
import okhttp3.HttpUrl

private val hostField = HttpUrl::class.java.getDeclaredField("host").apply {
    isAccessible = true
}
private val schemeField = HttpUrl::class.java.getDeclaredField("scheme").apply {
    isAccessible = true
}

fun setHost(httpUrl: HttpUrl, host: String) {
    try {
        hostField.set(httpUrl, host)
    } catch (e: Exception) {
        IKLog.e("please check okhttp3.HttpUrl proguard")
    }
}

fun setScheme(httpUrl: HttpUrl, scheme: String) {
    try {
        schemeField.set(httpUrl, scheme)
    } catch (e: Exception) {
        IKLog.e("please check okhttp3.HttpUrl proguard")
    }
}
