/*
 * Request step that returns the result of doMatchCheck on the API.
 */
package app

import o.MatchApi

class VoiceMatchManagerMatchStep internal constructor() : suspend (MatchApi) -> Any? {
    override suspend fun invoke(inflater: MatchApi): Any? {
        return inflater.doMatchCheck()
    }
}
