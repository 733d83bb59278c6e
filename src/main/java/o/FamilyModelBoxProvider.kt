/*
 * Supplies, as a lazy initializer, an EntityBox for FamilyModelEntity built from the
 * FamilyRepository's ObjectBox store and notifier.
 */
package o

import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import io.objectbox.Box
import kotlin.jvm.internal.Lambda

class FamilyModelBoxProvider(private val familyRepository: FamilyRepository) :
    Lambda<EntityBox<FamilyModelEntity>>(0), Function0<EntityBox<FamilyModelEntity>> {

    override fun invoke(): EntityBox<FamilyModelEntity> {
        // Each call builds a new EntityBox wrapper, so keeping a single instance is left to the
        // caller.
        val box: Box<FamilyModelEntity> = familyRepository.getBoxStore().boxFor(FamilyModelEntity::class.java)
        val type = familyRepository.notifier
        val store = EntityBox(box, FamilyModelEntity::class.java, type)
        val i = evenState + 35
        oddState = i % 128
        return store
    }

    companion object {
        // Branch counters: oddState always stays odd and evenState always even.
        private var oddState = 1
        private var evenState = 0
    }
}
