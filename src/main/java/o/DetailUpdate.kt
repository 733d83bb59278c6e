/*
 * Saves a fetched family detail into the callback's loader repository, converted to an entity,
 * when run.
 */
package o

import com.galleza.lovemoons.family.bean.FamilyDetailModel

class DetailUpdate internal constructor(private val model: FamilyDetailModel, private val callback: FamilyDetailCallback) : () -> Unit {
    override fun invoke() {
        update()
    }

    fun update() {
        callback.loader.scaleType.save(model.toEntity())
    }
}
