/*
 * Callback for access-data responses whose invoke body is empty, so every response is ignored.
 */
package o

import com.galleza.lovemoons.http.ShowAccessService
import kotlin.jvm.internal.Lambda

object InputTypeNoOp :  (ApiResponse<ShowAccessService.ApiAccessBean>) -> Unit,  Lambda<Unit>(1) {

    override fun invoke(p1: ApiResponse<ShowAccessService.ApiAccessBean>) {}
}
