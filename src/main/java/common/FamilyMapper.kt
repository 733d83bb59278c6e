package common

import com.galleza.lovemoons.family.http.ApiChatGroupCheckBean
import com.galleza.lovemoons.family.http.SimpleFamily
import com.galleza.lovemoons.family.bean.FamilyDetailModel

/** The user's family from api/chatgroup/my_family, with the counts that come beside it. */
object FamilyMapper {
    fun fromBean(bean: ApiChatGroupCheckBean): SimpleFamily = (bean.family ?: SimpleFamily.empty()).let {
        it.copy(members = bean.members, dayContribution = bean.dayContribution, weekContribution = bean.weekContribution,
            totalContribution = bean.totalContribution, creator = bean.creator ?: it.creator)
    }
}

/** A family read again (api/chatgroup/family_info) as the lists show one. */
object SimpleFamilyMapper {
    fun toSimple(family: FamilyDetailModel): SimpleFamily = SimpleFamily(fid = family.fid, name = family.name,
        portrait = family.portrait, description = family.notice, status = family.status, members = family.memberCount)
}

object FamilyUtils {
    fun isSame(a: SimpleFamily, b: SimpleFamily) = a == b
}
