package o

import com.galleza.lovemoons.http.ShowAccessService
import kotlin.jvm.internal.Ref

/**
 * Requests the access data for the captured live type.
 */
class InputTypeSuspend constructor(private val liveType: Ref.IntRef) : suspend (ShowAccessService) -> Any? {

    override suspend fun invoke(service: ShowAccessService): Any? {
        return service.requestAccess(ShowAccessService.AccessRequest(liveType.element, 1))
    }

}
