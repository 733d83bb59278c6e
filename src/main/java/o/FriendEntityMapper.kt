/*
 * Converts a friend list item into a new UserFriendEntity by copying the nested user's profile
 * fields and the item's own stat and relation.
 */
package o

import com.galleza.lovemoons.repository.entity.UserFriendEntity
import com.galleza.lovemoons.repository.user.strategy.FriendItem

fun FriendItem.toEntity(): UserFriendEntity {

    return buildEntity(this)
}

private fun buildEntity(friendRecord: FriendItem): UserFriendEntity {
    val userFriendEntity = UserFriendEntity()

    userFriendEntity.targetId = friendRecord.user.id
    userFriendEntity.nick = friendRecord.user.nick
    userFriendEntity.portrait = friendRecord.user.portrait
    userFriendEntity.gender = friendRecord.user.gender
    userFriendEntity.birth = friendRecord.user.birth
    userFriendEntity.description = friendRecord.user.description
    // State comes from the item's stat field and not from the nested user.
    userFriendEntity.state = friendRecord.stat
    userFriendEntity.relation = friendRecord.relation

    return userFriendEntity
}
