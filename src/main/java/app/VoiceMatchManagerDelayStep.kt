/*
 * Request step that calls doMatch on the API and returns its response unchanged.
 */
package app

import o.ApiResponse
import o.MatchApi

class VoiceMatchManagerDelayStep internal constructor() : suspend (MatchApi) -> ApiResponse<*> {
    override suspend fun invoke(inflater: MatchApi): ApiResponse<*> {
        return inflater.doMatch()
    }
}
