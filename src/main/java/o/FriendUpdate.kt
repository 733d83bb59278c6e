package o

import com.galleza.lovemoons.repository.entity.UserFriendEntity

/** One page of a user's friends of a type: refresh drops the stored ones of removeType first. */
class FriendUpdate(val refresh: Boolean, val removeType: Int, val friends: List<UserFriendEntity>)
