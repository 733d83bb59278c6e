package app

import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.link.model.MatchState
import com.galleza.lovemoons.link.model.VoiceMatchSucMessage
import rx.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import o.ApiClient
import o.MatchApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The voice match: start checks the premise (o.MatchApi do_match_check, VoiceMatchManagerStartMatch), then
 * after a second asks the server to match (do_match, VoiceMatchManagerLoop), and the state turns MATCH_ING;
 * cancel asks the server to stop (VoiceMatchManagerCancel) and the state turns IDLE;
 * paired while waiting (VoiceMatchSucMessage over the long connection), the state turns IDLE and the call opens.
 */
class VoiceMatchManager private constructor() {

    val logTag = "VoiceMatchManager"

    val matchState = MutableLiveData(MatchState.IDLE)

    /** The match being started; cancelling it stops the start. */
    var matchJob: Job? = null

    /** No match is being started (the premise check runs inside [matchJob]). */
    val isIdle get() = matchJob?.isActive != true

    private val scope = MainScope()

    init {
        // the server paired the waiting user: the long connection tells them whom to call (receive_user)
        FunctionRunnable.LinkMessageBus.instance.observeType(VoiceMatchSucMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (matchState.value == MatchState.MATCH_ING) {
                    matchState.value = MatchState.IDLE
                    VoiceMatchManagerVoiceRunnable(it).run()
                }
            }, {})
    }

    fun startMatch(afterStartMatch: () -> Unit = {}) {
        if (matchState.value == MatchState.MATCH_ING || matchJob?.isActive == true) return
        matchJob = scope.launch {
            val premise = suspendCoroutine<Any?> { launch(block = VoiceMatchManagerStartMatch(it, this@VoiceMatchManager)) }
            if (premise != null) {
                VoiceMatchManagerLoop(this@VoiceMatchManager, afterStartMatch).invoke(this)
            }
        }
    }

    fun cancelMatch() {
        ApiClient.launchRequest(MatchApi::class.java, { it.stop() }, success = VoiceMatchManagerCancel(this), coroutineScope = scope)
    }

    /**
     * Sends [action] up to [times] times while no answer comes (an error or a refused session); the answer if
     * [check] passes it, else null.
     */
    suspend fun <T, R> requestApi(serviceClazz: Class<T>, action: suspend (T) -> R, scope: CoroutineScope, times: Int,
                                  check: (R?) -> Boolean): R? {
        var result: R? = null
        for (i in 0 until times) {
            result = suspendCancellableCoroutine { continuation ->
                ApiClient.launchRequest(serviceClazz, action, reqBack = { continuation.resume(it) },
                    cancel = { continuation.resume(null) }, errorHandler = {}, coroutineScope = scope)
            }
            if (result != null) break
        }
        return result?.takeIf(check)
    }

    companion object {
        val instance: VoiceMatchManager by lazy { VoiceMatchManager() }

        /** The match being started, as link.model.VoiceMatchPremiseCheck reads it. */
        val queue get() = instance
    }
}
