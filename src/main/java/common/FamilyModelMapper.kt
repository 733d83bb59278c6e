package common

import com.galleza.lovemoons.discover.SimpleUser
import com.galleza.lovemoons.family.http.SimpleFamily
import com.galleza.lovemoons.repository.entity.FamilyModelEntity

object FamilyModelMapper {

    @JvmStatic
    fun toSimpleFamily(familyModel: FamilyModelEntity): SimpleFamily {
        val id = familyModel.id
        val freeAudioCount = familyModel.freeAudioCount
        val groupCountCurrent = familyModel.groupCountCurrent
        val freeVideoCount = familyModel.freeVideoCount
        val groupCountMax = familyModel.groupCountMax
        val endTime = familyModel.endTime
        val size = familyModel.size
        val jumpUrl = familyModel.jumpUrl
        val f = familyModel.flag
        val remainingTime = familyModel.remainingTime
        val user = SimpleUser(
            familyModel.freeAudioCount,
            familyModel.freeMsgCount,
            familyModel.freeVideoCount,
            familyModel.ownerGender,
            familyModel.ownerLevel)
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
