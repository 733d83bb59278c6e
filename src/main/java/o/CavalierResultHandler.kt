package o

import com.galleza.lovemoons.http.ApiUserCavalierBean

class CavalierResultHandler(
    private val behaviour: CavalierRepository,
    private val uid: Int
) : (ApiResponse<ApiUserCavalierBean>) -> Unit {

    override fun invoke(
        response: ApiResponse<ApiUserCavalierBean>
    ) {

        if (response.data == null) {
            return
        }
        runTask {

            val total = response.data?.total ?: 0
            val cavalierList = response.data?.rank?.map {
                val entity = it.toCavalierEntity()
                entity.uid = uid
                entity.total = total
                entity
            }.orEmpty()

            if (cavalierList.isEmpty()) {
                behaviour.cavalierDao.resetCavaliers(uid)
            } else {
                behaviour.cavalierDao.saveCavaliers(
                    uid,
                    cavalierList.distinct()
                )
            }
        }

    }
}
