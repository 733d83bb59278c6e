/*
 * Converts an ApiChatGroupCheckBean into a SimpleFamily, and the file is exposed to Java callers
 * under the class name FamilyMapper.
 */
@file:JvmName("FamilyMapper")

package o

import com.galleza.lovemoons.family.http.ApiChatGroupCheckBean
import com.galleza.lovemoons.family.http.SimpleFamily

fun toSimpleFamily(bean: ApiChatGroupCheckBean): SimpleFamily = bean.run {
    // If either family or creator is null, the function returns SimpleFamily.empty() instead of a
    // partly filled object.
    val _family = family ?: return SimpleFamily.empty()
    val _creator = creator ?: return SimpleFamily.empty()
    // Apart from the two fixed values 1 and 0, every argument is copied straight from the bean.
    SimpleFamily(
            _family.fid,
            _family.uid,
            _family.name,
            _family.portrait,
            _family.description,
            1,
            members,
            0,
            dayContribution,
            weekContribution,
            totalContribution,
            _creator
    )
}
