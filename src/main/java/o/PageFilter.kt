/*
 * Rx predicate that keeps only family entities whose currentFid equals the page given at
 * construction; call delegates to matches.
 */
package o

import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import rx.functions.Func1

internal class PageFilter(private val page: Int) : Func1<FamilyModelEntity, Boolean> {
    fun matches(familyModelEntity: FamilyModelEntity): Boolean {
        return page == familyModelEntity.currentFid()
    }

    override fun call(familyModelEntity: FamilyModelEntity): Boolean {
        return matches(familyModelEntity)
    }
}
