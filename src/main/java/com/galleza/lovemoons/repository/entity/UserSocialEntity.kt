package com.galleza.lovemoons.repository.entity

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany
import o.MessageRecord

/**
 * The social counters of the user uid (mutual follows, followers, following) and the cached friends.
 */
@Entity
class UserSocialEntity : MessageRecord() {
    var numMutual: Int = 0
    var numFollower: Int = 0
    var numFollowing: Int = 0

    @JvmField
    var friends: ToMany<UserFriendEntity> = ToMany(this, UserSocialEntity_.friends)

    // ObjectBox looks this field up by name to resolve relations
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    override fun hashCode(): Int = super.hashCode() * 31 + uid

    override fun equals(other: Any?): Boolean {
        if (other !is UserSocialEntity) return false
        return super.equals(other) && other.uid == uid && other.numMutual == numMutual &&
                other.numFollower == numFollower && other.numFollowing == numFollowing
    }
}
