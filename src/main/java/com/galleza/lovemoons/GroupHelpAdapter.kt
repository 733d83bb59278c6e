/*
 * Shows one row per group of the group-send helper, with each row listing that group's members.
 * setData replaces every row at once, and each bound row gets a GroupHelpItemClickListener
 * carrying its own group.
 */
package com.galleza.lovemoons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.http.GroupHelpItem

/** The rows of the group-send helper: a group's members; a tap opens the group's send page (GroupHelpItemClickListener). */
class GroupHelpAdapter : RecyclerView.Adapter<GroupHelpAdapter.Holder>() {

    /**
     * The adapter's own list; setData is the only thing that changes it.
     */
    private val items = ArrayList<GroupHelpItem>()

    /**
     * Copies the given elements in, so later changes to the caller's list do not reach the rows.
     */
    fun setData(list: List<GroupHelpItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_help, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Nicknames are joined with "、", and a blank nickname falls back to the member's id; null
        // members give empty text. Example: "Ann" and a blank one with id "42" give "Ann、42".
        holder.members.text = item.members.orEmpty().joinToString("、") { it.nickname.ifBlank { it.id } }
        holder.itemView.setOnClickListener(GroupHelpItemClickListener(item))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, not on every bind.
         */
        val members: TextView = view.findViewById(R.id.groupHelpMembers)
    }
}
