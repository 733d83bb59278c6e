package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.entity.UserFriendEntity
import o.UserFriendComparator

/** The rows of FriendListFragment: one friend (UserFriendEntity) a row, its nick and id; [type] is the list's relation type. */
class FriendListAdapter(val type: Int) : ListAdapter<Any, FriendListAdapter.Holder>(UserFriendComparator()) {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.friendListName)
        val id: TextView = itemView.findViewById(R.id.friendListId)
    }

    fun setData(items: List<UserFriendEntity>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_friend_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) as UserFriendEntity
        holder.name.text = item.nick
        holder.id.text = holder.itemView.context.getString(R.string.mine_uid, item.targetId)
    }
}
