/*
 * launch hands its arguments straight on to ApiClient.launchRequest and returns its Job.
 */
package o

import kotlinx.coroutines.Job

/** ApiClient.launchRequest under the names FamilyGroupInfoHandler gives its parts. */
object ApiRequestLauncher {

    /**
     * Erased generics mean the cast only checks errorResponse is a Class, not an ErrorMapper.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, R> launch(service: Class<T>, request: suspend (T) -> R, response: (R) -> Unit, error: (R) -> Unit, errorResponse: Class<*>): Job =
        ApiClient.launchRequest(service, request, response, error, retryStrategyClass = errorResponse as Class<out ErrorMapper<R>>)
}
