package common

import com.galleza.lovemoons.repository.entity.UserModelEntity

/** A user's name as the lists show it. */
object NickFormatter {
    fun format(user: UserModelEntity): String = user.nick
}
