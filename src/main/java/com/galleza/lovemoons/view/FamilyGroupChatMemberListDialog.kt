package com.galleza.lovemoons.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.common.ui.dialog.BaseDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.family.bean.FamilyMember
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import o.ApiClient
import o.FamilyApi
import util.AvatarHelper

/**
 * The members of family [groupId] (api/chatgroup/members). With [callback] (the group chat's "@"), picking a member
 * hands them to it and closes the list.
 */
class FamilyGroupChatMemberListDialog(
    context: Context,
    val groupId: Int,
    private val callback: ((UserModel) -> Unit)?
) : BaseDialog(context) {

    private val scope = MainScope()
    private val members = ArrayList<FamilyMember>()
    private val adapter = MemberAdapter()

    fun showDialog() {
        setContentView(R.layout.dialog_family_member_list)
        findViewById<RecyclerView>(R.id.familyMemberList).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        findViewById<View>(R.id.familyMemberListClose).setOnClickListener(FamilyGroupChatMemberListDialogClickListener(this))
        setOnDismissListener { scope.cancel() }
        show()
        refreshMembers(true)
    }

    /** The close button. */
    fun onViewClicked() {
        dismiss()
    }

    /** Loads the list again from its first page. */
    fun refreshMembers(reset: Boolean) {
        ApiClient.launchRequest(FamilyApi::class.java, { it.getMembers(groupId, 1, 100) }, success = { response ->
            val page = response.data ?: return@launchRequest
            if (reset) members.clear()
            members.addAll(page.members)
            adapter.notifyDataSetChanged()
        }, coroutineScope = scope)
    }

    private fun pick(member: FamilyMember) {
        callback?.invoke(member.toUserModel())
        dismiss()
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatar: SafetySimpleDraweeView = itemView.findViewById(R.id.familyMemberAvatar)
        private val nick: TextView = itemView.findViewById(R.id.familyMemberNick)

        fun bind(member: FamilyMember) {
            AvatarHelper.loadAvatar(avatar, member.portrait, member.gender)
            nick.text = AvatarHelper.formatNick(member.nick)
            itemView.setOnClickListener { pick(member) }
        }
    }

    private inner class MemberAdapter : RecyclerView.Adapter<MemberViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_family_member, parent, false))

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) = holder.bind(members[position])

        override fun getItemCount() = members.size
    }
}
