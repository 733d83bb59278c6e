package o

import android.content.Context
import app.LoginManager
import com.galleza.lovemoons.business.push.register.Meta
import com.galleza.lovemoons.business.push.register.RegisterPushParams
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.http.DefaultSubscriber
import com.quavatro.ingkee.network.http.RequestExecutor

/**
 * The push tokens (register ids) that the vendor push services hand the app, one per push type, kept across
 * starts. Each is registered with the API server (RegisterPushParams, /api/push/register) for the signed-in user:
 * at once when a token arrives while a user is signed in, else when a user signs in (UserIdBinder).
 */
object PushTokenStore {

    // push_type as the server knows it: the tree names OPPO's (9); the others are the app's own numbering.
    const val TYPE_JPUSH = 1
    const val TYPE_MIPUSH = 2
    const val TYPE_HMS = 3
    const val TYPE_VIVO = 4
    const val TYPE_OPPO = 9

    private const val PREFS = "push_tokens"

    private fun prefs() = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun save(token: String?, pushType: Int) {
        if (token.isNullOrBlank()) {
            return
        }
        prefs().edit().putString(pushType.toString(), token).apply()
        if (LoginManager.getInstance().isLogin) {
            register()
        }
    }

    /** The tokens held, by push type. */
    @JvmStatic
    fun tokens(): List<Meta> = prefs().all.mapNotNull { (type, token) ->
        val pushType = type.toIntOrNull()
        if (pushType == null || token !is String || token.isBlank()) null else Meta(pushType, token)
    }

    /** Registers the tokens held with the server for the signed-in user; without a token there is nothing to register. */
    @JvmStatic
    fun register() {
        val tokens = tokens()
        if (tokens.isEmpty() || !LoginManager.getInstance().isLogin) {
            return
        }
        val params = RegisterPushParams()
        params.meta.addAll(tokens)
        IKLog.d("push register: " + tokens.map { it.push_type })
        RequestExecutor.execute(params, ApiResult(Any::class.java), null, 0)
            .subscribe(DefaultSubscriber("push register"))
    }
}
