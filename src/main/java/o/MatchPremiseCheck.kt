/*
 * Turns an API request into a suspend call. The extension suspends the caller, launches the
 * request on the given scope and resumes the caller with whatever requestApi returns.
 */
package o

import com.galleza.lovemoons.link.VideoMatchManager as VideoMatchModel
import com.galleza.lovemoons.link.model.VideoMatchPremiseCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun VideoMatchModel.checkMatchPremise(scope: CoroutineScope): Any? = suspendCoroutine { continuation ->
    scope.launch {
        // requestApi gets the launched coroutine as its scope, so the request runs inside that job
        // and not directly on scope.
        val result = this@checkMatchPremise.requestApi(
            MatchApi::class.java,
            { it.doVideoMatchCheck() }, this,
            3,
            VideoMatchPremiseCheck
        )
        continuation.resume(result)
    }
}
