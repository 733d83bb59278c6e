// Stand-in for the carrier one-tap login SDK's login request pieces (com.sdk.base, in no registry) under the names
// app/ResponseCallback uses: its HTTP callback and result, the login request it reports to, and the SDK's helpers.
// The SDK never signs in here: nothing sends a request, so nothing calls these back.
package app

import android.content.Context

abstract class HttpCallback<T> {
    abstract fun onFailure(code: Int, msg: Any?)

    abstract fun onSuccess(response: HttpResult<T>?)
}

class HttpResult<T>(private val body: T) {
    fun getBody(): T = body
}

/** The login request a response is reported to (nothing waits on it here). */
open class LoginRequest(@JvmField val context: Context?) {
    open fun notifyError(code: Int, status: Int, message: String) {
    }

    open fun notifyResult(code: Int, message: String?, status: Int, result: Any?, seq: String?) {
    }

    companion object {
        @JvmField
        var logTag = "LoginRequest"

        @JvmField
        var debugEnabled = false
    }
}

class AuthSdk private constructor() {
    /** The sequence number of the SDK's last request: none here. */
    fun getSeq(): String = ""

    companion object {
        private val INSTANCE = AuthSdk()

        @JvmStatic
        fun getInstance(): AuthSdk = INSTANCE

        @JvmStatic
        fun logError(message: String?) {
            android.util.Log.e(LoginRequest.logTag, message ?: "")
        }
    }
}

object SdkUtils {
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun log(tag: String, message: String, debug: Boolean?) {
        if (debug == true) android.util.Log.d(tag, message)
    }
}

object RequestTracker {
    @JvmStatic
    fun onRequestFinished() {
    }
}
