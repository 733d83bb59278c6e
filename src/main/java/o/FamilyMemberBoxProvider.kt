/*
 * Supplies, as a lazy initializer, an EntityBox for FamilyMemberEntity. It reaches the ObjectBox
 * store through the member repository's parent FamilyRepository, opens the entity's box and wraps
 * it together with the repository's notifier.
 */
package o

import com.galleza.lovemoons.repository.entity.FamilyMemberEntity
import io.objectbox.Box
import kotlin.jvm.internal.Lambda

class FamilyMemberBoxProvider(private val familyMemberRepository: Repositories.FamilyMemberRepository) :
    Lambda<EntityBox<FamilyMemberEntity>>(0), Function0<EntityBox<FamilyMemberEntity>> {

    override fun invoke(): EntityBox<FamilyMemberEntity> {
        val box: Box<FamilyMemberEntity> =
            Repositories.FamilyMemberRepository.getFamilyRepository(familyMemberRepository).getBoxStore()
                .boxFor(FamilyMemberEntity::class.java)
        val type = familyMemberRepository.notifier
        val store = EntityBox(box, FamilyMemberEntity::class.java, type)
        // evenState + 63 is odd, so the throw below is skipped and the wrapped box is returned.
        val i = evenState + 63
        oddState = i % 128
        // Trap branch, never taken while the counter parities hold.
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return store
    }

    companion object {
        // Branch counters: oddState always stays odd and evenState always even.
        private var oddState = 1
        private var evenState = 0
    }
}
