/*
 * Starts video matching after a one-second pause. A coroutine on the caller's scope waits, then
 * sends the match request through ApiClient. On success it logs, sets the match state to
 * MATCH_ING, runs afterStartMatch, sends an enter-group tracking event with the current uid and
 * passes the response to onMatchAnswer.
 */
package o

import common.UserManager as UserSession
import com.galleza.lovemoons.link.VideoMatchManager as VideoMatchModel
import com.quavatro.ingkee.mechanism.track.Trackers
import com.galleza.lovemoons.link.model.MatchState
import com.galleza.lovemoons.link.track.EnterVideoGroupTrack
import com.quavatro.ingkee.logger.IKLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延迟一秒后请求开始匹配，成功后将状态置为匹配中并回调 afterStartMatch
 */
fun VideoMatchModel.startMatchAfterDelay(
        scope: CoroutineScope,
        afterStartMatch: () -> Unit
) {
    scope.launch {
        // Only the launched coroutine waits here, so the function returns to its caller at once.
        delay(1000)
        ApiClient.launchRequest(
                MatchApi::class.java,
                { it.doVideoMatch() },
                {
                    IKLog.i(logTag(), decodeMessage(charArrayOf()).intern())
                    matchState().postValue(MatchState.MATCH_ING)
                    // The caller's hook runs after the state is posted and before tracking and
                    // onMatchAnswer.
                    afterStartMatch()
                    Trackers.sendTrackData(
                            EnterVideoGroupTrack(UserSession.getInstance().getUid().toString())
                    )
                    onMatchAnswer(it)
                }, coroutineScope = this)
    }
}

private val MESSAGE_KEY = -2847064462087585368L

private fun decodeMessage(cs: CharArray): String {
    var r = ""
    var ptrAOrig = CharCipher.transform(MESSAGE_KEY, cs)

    // The first four transformed chars are a repeating mask. Each later char is XORed with char i
    // % 4 and with (i - 4) * MESSAGE_KEY, then cut to a char. For example, i = 4 uses mask char 0
    // and zero, and i = 5 uses mask char 1 and MESSAGE_KEY.
    for (i in 4 until ptrAOrig.size) {
        ptrAOrig[i] = ((ptrAOrig[i].code xor ptrAOrig[i % 4].code).toLong() xor ((i - 4) * MESSAGE_KEY)).toInt().toChar()
    }

    // The four mask chars are dropped. The transformed array needs at least four chars, or the
    // length passed here is negative.
    r = String(ptrAOrig, 4, ptrAOrig.size - 4)
    return r
}
