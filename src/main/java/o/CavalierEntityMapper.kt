/*
 * Builds a new UserCavalierEntity from a CavalierBean. The nested user's id becomes targetId, its
 * profile fields are copied as they are, and value and point come from the bean itself.
 */
package o

import com.galleza.lovemoons.http.CavalierBean
import com.galleza.lovemoons.repository.entity.UserCavalierEntity

fun CavalierBean.toCavalierEntity(): UserCavalierEntity {
    return UserCavalierEntity().also {
        it.targetId = user.id
        it.nick = user.nick
        it.portrait = user.portrait
        it.gender = user.gender

        it.birth = user.birth
        it.description = user.description
        it.value = value
        it.point = point
    }
}
