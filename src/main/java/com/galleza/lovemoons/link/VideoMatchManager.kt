package com.galleza.lovemoons.link

import androidx.lifecycle.MutableLiveData
import app.ILivePlayerController
import com.galleza.lovemoons.link.model.MatchPremiseBean
import com.galleza.lovemoons.link.model.MatchState
import com.galleza.lovemoons.link.model.VideoMatchSucMessage
import rx.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import o.ApiClient
import o.ApiResponse
import o.MatchApi
import o.checkMatchPremise
import o.startMatchAfterDelay

/**
 * The video match (o.VideoMatchModel in its helpers): whether the signed-in user may match now (o.MatchApi
 * do_video_match_check); start checks that premise (o.checkMatchPremise), then after a second asks the server to
 * match (do_video_match, o.startMatchAfterDelay) and the state turns MATCH_ING; cancel takes the user out of the wait;
 * paired with a user who waited, the match ends and the video call with them opens.
 */
class VideoMatchManager private constructor() {

    private val state = MutableLiveData(MatchState.IDLE)

    private val scope = MainScope()

    /** The match being started; cancelling it stops the start. */
    var matchJob: Job? = null

    init {
        // the server paired the waiting user: the long connection tells them whom to call (receive_user)
        app.FunctionRunnable.LinkMessageBus.instance.observeType(VideoMatchSucMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (state.value == MatchState.MATCH_ING) {
                    state.value = MatchState.IDLE
                    ILivePlayerController.instance.startLink(it.receiveUser.id, false, VideoLinkOne2OneActivity.FROM_MATCH)
                }
            }, {})
    }

    /** No match is being started (the premise check runs inside [matchJob]). */
    val isIdle get() = matchJob?.isActive != true

    fun logTag() = "VideoMatchManager"

    fun matchState() = state

    fun requestMatchPremise(callback: (ApiResponse<MatchPremiseBean>) -> Unit) {
        ApiClient.launchRequest(MatchApi::class.java, { it.doVideoMatchCheck() }, success = callback, fail = callback)
    }

    fun startMatch(afterStartMatch: () -> Unit = {}) {
        if (state.value == MatchState.MATCH_ING || matchJob?.isActive == true) return
        matchJob = scope.launch {
            if (checkMatchPremise(this) != null) startMatchAfterDelay(this, afterStartMatch)
        }
    }

    /** Stops the match: a start in progress ends, and the server takes the user out of the wait (stop_video_match). */
    fun cancelMatch() {
        matchJob?.cancel()
        state.postValue(MatchState.IDLE)
        ApiClient.launchRequest(MatchApi::class.java, { it.stopVideoMatch() }, coroutineScope = scope)
    }

    /** The do_video_match answer: paired at once with a user who waited ([match_uid]), the video call with them opens. */
    fun onMatchAnswer(response: ApiResponse<*>) {
        val peer = ((response.data as? Map<*, *>)?.get("match_uid") as? Number)?.toInt() ?: 0
        if (peer != 0) {
            state.postValue(MatchState.IDLE)
            ILivePlayerController.instance.startLink(peer, false, VideoLinkOne2OneActivity.FROM_MATCH)
        }
    }

    /** Sends [action] as the voice match does (app.VoiceMatchManager.requestApi): retried while no answer comes. */
    suspend fun <T, R> requestApi(serviceClazz: Class<T>, action: suspend (T) -> R, scope: CoroutineScope, times: Int,
                                  check: (R?) -> Boolean): R? =
        app.VoiceMatchManager.instance.requestApi(serviceClazz, action, scope, times, check)

    companion object {
        val instance by lazy { VideoMatchManager() }

        /** The match being started, as VideoMatchPremiseCheck reads it. */
        val queue get() = instance
    }
}
