/*
 * Tells a RecyclerView list differ how to match friend entries: rows with the same target id count
 * as one item, and they are redrawn only when the entities differ.
 */
package o

import androidx.recyclerview.widget.DiffUtil
import com.galleza.lovemoons.repository.entity.UserFriendEntity

class UserFriendComparator internal constructor() : DiffUtil.ItemCallback<Any>() {

    // Same item when the target id matches.
    override fun areItemsTheSame(o1: Any, o2: Any): Boolean {
        // Both casts throw ClassCastException if the list holds anything other than
        // UserFriendEntity.
        return sameTargetId(o1 as UserFriendEntity, o2 as UserFriendEntity)
    }

    // Same content when the entities are equal.
    override fun areContentsTheSame(o1: Any, o2: Any): Boolean {
        return sameUser(o1 as UserFriendEntity, o2 as UserFriendEntity)
    }

    fun sameTargetId(id1: UserFriendEntity, id2: UserFriendEntity): Boolean {
        return id1.targetId == id2.targetId
    }

    fun sameUser(id1: UserFriendEntity, id2: UserFriendEntity): Boolean {
        return id1 == id2
    }
}
