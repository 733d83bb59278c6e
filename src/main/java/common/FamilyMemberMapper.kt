package common

import com.galleza.lovemoons.family.bean.FamilyMember
import com.galleza.lovemoons.repository.entity.FamilyMemberEntity

object FamilyMemberMapper {

    @JvmStatic
    fun toEntity(familyMember: FamilyMember): FamilyMemberEntity {
        val entity = FamilyMemberEntity()
        entity.setUserId(familyMember.userId)
        entity.setNick(familyMember.nick)
        entity.setGender(familyMember.gender)
        entity.setPortrait(familyMember.portrait)
        entity.setBirth(familyMember.birth)
        entity.setAuthentication(familyMember.authentication)
        entity.setContribution(familyMember.contribution)
        entity.setCreator(familyMember.isCreator)
        entity.setRole(familyMember.role)

        return entity
    }
}
