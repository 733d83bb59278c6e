/*
 * Looks up one uid's relation within the holder's family, wrapping the first matching stored
 * record or returning null.
 */
package o

import com.galleza.lovemoons.repository.family.FamilyRelationWrapper

class RelationLookup internal constructor(private val holder: FamilyModelHolder, private val uid: Int) : Function0<FamilyRelationWrapper?> {
    override fun invoke(): FamilyRelationWrapper? {
        return FamilyModelHolder.scaleType.relationStore().findAll(holder.fid)
            .firstOrNull { it.uid == uid }?.let { FamilyRelationWrapper(data = it) }
    }

}
