/*
 * Stores a cavalier ranking response for a uid, and ignores responses whose data is null. On the
 * executor, each rank item becomes an entity stamped with the uid and the response total. The list
 * is saved with duplicates dropped, or the uid's entries are removed when no items result.
 */
package o

import app.UserCavalierRepository
import com.galleza.lovemoons.http.ApiUserCavalierBean

class CavalierResultHandler(
    private val behaviour: UserCavalierRepository,
    private val uid: Int
) : (ApiResponse<ApiUserCavalierBean>) -> Unit {

    override fun invoke(
        response: ApiResponse<ApiUserCavalierBean>
    ) {

        if (response.data == null) {
            return
        }
        TaskExecutor.INSTANCE.execute {

            val total = response.data?.total ?: 0
            val cavalierList = response.data?.rank?.map {
                val entity = it.toCavalierEntity()
                entity.uid = uid
                entity.total = total
                entity
            }.orEmpty()

            if (cavalierList.isEmpty()) {
                behaviour.remove(uid, "")
            } else {
                behaviour.saveAll(
                    uid,
                    cavalierList.distinct()
                )
            }
        }

    }
}
