/*
 * Takes a family detail response and, only when its data is non-null, hands a DetailUpdate task to
 * TaskExecutor to save it.
 */
package o

import com.galleza.lovemoons.family.bean.FamilyDetailModel

class FamilyDetailCallback(internal val loader: FamilyPageLoader) : (ApiResponse<FamilyDetailModel>) -> Unit {
    override fun invoke(o: ApiResponse<FamilyDetailModel>) {
        val datum: FamilyDetailModel? = o.data
        if (datum != null) {
            val block = DetailUpdate(datum, this)

            TaskExecutor.INSTANCE.execute(block)
        }
    }
}
