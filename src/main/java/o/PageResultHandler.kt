/*
 * Handles a family detail response by scheduling a PageRequest on TaskExecutor, without reading
 * the response itself.
 */
package o

import com.galleza.lovemoons.family.bean.FamilyDetailModel

class PageResultHandler(internal val loader: FamilyPageLoader, internal val fid: Int) : (ApiResponse<FamilyDetailModel>) -> Unit {
    override fun invoke(o: ApiResponse<FamilyDetailModel>) {
        val pageRequest = PageRequest(this)
        TaskExecutor.INSTANCE.execute(pageRequest)
    }
}
