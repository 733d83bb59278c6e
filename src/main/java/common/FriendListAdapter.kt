/*
 * Binds friend entities into rows through a ListAdapter that diffs each submitted list with
 * UserFriendComparator.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.entity.UserFriendEntity
import o.FriendViewHolder
import o.UserFriendComparator

/** The rows of FriendListFragment: one friend (UserFriendEntity) a row (o.FriendViewHolder); [type] is the list's relation type. */
class FriendListAdapter(val type: Int) : ListAdapter<Any, FriendViewHolder>(UserFriendComparator()) {

    /**
     * submitList diffs against the current list; submitting the same list instance again brings no
     * update.
     */
    fun setData(items: List<UserFriendEntity>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FriendViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_friend_list, parent, false))

    /**
     * Items are typed Any but bound as UserFriendEntity; setData submits only those, so the cast
     * holds.
     */
    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) = holder.bind(getItem(position) as UserFriendEntity)
}
