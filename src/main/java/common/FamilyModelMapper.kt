/*
 * Builds a SimpleFamily from a stored FamilyModelEntity, with a nested SimpleUser made from the
 * entity's o-prefixed fields.
 */
package common

import com.galleza.lovemoons.discover.SimpleUser
import com.galleza.lovemoons.family.http.SimpleFamily
import com.galleza.lovemoons.repository.entity.FamilyModelEntity

object FamilyModelMapper {

    @JvmStatic
    fun toSimpleFamily(familyModel: FamilyModelEntity): SimpleFamily {
        // The local names do not describe the values they hold; each holds the field read on its
        // line, and SimpleFamily receives them by position in this order.
        val id = familyModel.currentFid()
        val freeAudioCount = familyModel.oUid
        val groupCountCurrent = familyModel.name
        val freeVideoCount = familyModel.portrait
        val groupCountMax = familyModel.description
        val endTime = familyModel.status
        // The size passed on is the number of entries in members; position eight always receives
        // the constant 0.
        val size = familyModel.members.size
        val jumpUrl = familyModel.vDay
        val f = familyModel.vWeek
        val remainingTime = familyModel.vTotal
        // oUid is used twice: once as SimpleFamily's second argument and once as this user's
        // first.
        val user = SimpleUser(
            familyModel.oUid,
            familyModel.oName,
            familyModel.oPortrait,
            familyModel.oGender,
            familyModel.oBirth)
        return SimpleFamily(
            id,
            freeAudioCount,
            groupCountCurrent,
            freeVideoCount,
            groupCountMax,
            endTime,
            size,
            0,
            jumpUrl,
            f,
            remainingTime,
            user)
    }
}
