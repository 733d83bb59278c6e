/*
 * Suspending function that fetches the family info for a fixed fid from the given FamilyApi.
 */
package o

import com.galleza.lovemoons.family.bean.FamilyDetailModel

class PageFetcher(private val fid: Int) : suspend (FamilyApi) -> ApiResponse<FamilyDetailModel> {
    override suspend fun invoke(list: FamilyApi): ApiResponse<FamilyDetailModel> {
        return list.getFamilyInfo(fid)
    }
}
