/*
 * Copies a FamilyMember into a new FamilyMemberEntity field by field, with no other logic, so the
 * entity holds the same nine values.
 */
package common

import com.galleza.lovemoons.family.bean.FamilyMember
import com.galleza.lovemoons.repository.entity.FamilyMemberEntity

object FamilyMemberMapper {

    @JvmStatic
    fun toEntity(familyMember: FamilyMember): FamilyMemberEntity {
        val entity = FamilyMemberEntity()
        // The member's userId is stored in the entity's uid field.
        entity.uid = familyMember.userId
        entity.nick = familyMember.nick
        entity.gender = familyMember.gender
        entity.portrait = familyMember.portrait
        entity.birth = familyMember.birth
        entity.authentication = familyMember.authentication
        entity.contribution = familyMember.contribution
        entity.isCreator = familyMember.isCreator
        entity.role = familyMember.role

        return entity
    }
}
