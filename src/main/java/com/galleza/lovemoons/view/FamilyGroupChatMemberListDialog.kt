/*
 * The member list of a family chat group in a RecyclerView. showDialog must be called to set the
 * layout, show the dialog and start the first load. The adapter reads `members`, and every request
 * callback changes that same list. All requests run in `scope`, which is cancelled when the dialog
 * is dismissed. Each member action (role, mute, remove) sends one request: errors are shown as
 * toasts, and the list is changed locally or reloaded.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.common.ui.dialog.BaseDialog
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.family.bean.FamilyMember
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyDelMemberParam
import com.galleza.lovemoons.family.http.ApiChatGroupForbiddenParams
import com.galleza.lovemoons.family.http.ApiChatGroupSetRoleParams
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import o.ApiClient
import o.FamilyApi
import o.ToastUtils
import util.AvatarHelper

/**
 * The members of family [groupId] (api/chatgroup/members). With [callback] (the group chat's "@"), picking a member
 * hands them to it and closes the list; without it, a leader (1), vice leader (2) or manager (3) gets a menu for a
 * member they outrank (MemberMenuClickListener): give or take a role, mute or unmute, remove.
 */
class FamilyGroupChatMemberListDialog(
    context: Context,
    val groupId: Int,
    private val callback: ((UserModel) -> Unit)?
) : BaseDialog(context) {

    /**
     * Cancelled in the dismiss listener so requests tied to it stop once the dialog is gone.
     */
    private val scope = MainScope()
    private val members = ArrayList<FamilyMember>()
    private val adapter = MemberAdapter()

    fun showDialog() {
        // This must run before the findViewById calls below, which look in this layout.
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
        // Every call asks with the same 1 and 100. With reset the list is cleared before the page
        // is added, so a refresh replaces it. A response with no data leaves the list unchanged.
        ApiClient.launchRequest(FamilyApi::class.java, { it.getMembers(groupId, 1, 100) }, success = { response ->
            val page = response.data ?: return@launchRequest
            if (reset) members.clear()
            members.addAll(page.members)
            adapter.notifyDataSetChanged()
        }, coroutineScope = scope)
    }

    fun requireContext(): Context = context

    val resources: Resources get() = context.resources

    /** A member the viewer can't manage (or the viewer): their page. */
    fun handle(uid: Int) {
        UserInfoActivity.Builder(context, uid).start()
    }

    fun onRoleUpdated() {
        ToastUtils.show(context.getString(R.string.family_member_role_updated))
    }

    /** Gives [holder]'s member [role] (api/chatgroup/set_role). */
    fun changeMemberRole(holder: MemberViewHolder, role: Int) {
        // Success counts only when the response code is 0, and then the set-role callback handles
        // it. Otherwise the server's message, if any, is toasted.
        ApiClient.launchRequest(FamilyApi::class.java, { it.setRole(ApiChatGroupSetRoleParams(groupId, holder.member.userId, role)) },
            success = { if (it.code == 0) SetFamilyMemberRoleCallback(this).invoke(it) else it.message?.let(ToastUtils::show) },
            fail = { it.message?.let(ToastUtils::show) }, coroutineScope = scope)
    }

    /** Mutes [holder]'s member, or unmutes one who is muted (api/chatgroup/forbidden). */
    fun handleMemberOption(holder: MemberViewHolder) {
        val member = holder.member
        // Sends the opposite of the member's flag: forbidden 1 sends 0 (unmute), and any other
        // value sends 1 (mute). On code 0 the whole list is reloaded so the row shows the new
        // state.
        ApiClient.launchRequest(FamilyApi::class.java,
            { it.forbidMember(ApiChatGroupForbiddenParams(groupId, member.userId, if (member.forbidden == 1) 0 else 1)) },
            success = { if (it.code == 0) refreshMembers(true) else it.message?.let(ToastUtils::show) },
            fail = { it.message?.let(ToastUtils::show) }, coroutineScope = scope)
    }

    /** Takes [holder]'s member, at [position], out of the family (api/chatgroup/family_del_member). */
    fun removeMemberAt(holder: MemberViewHolder, position: Int) {
        val loading = IkLoadingDialog.Builder(context).create()
        ApiClient.launchRequest(FamilyApi::class.java,
            { it.deleteFamilyMember(ApiChatGroupFamilyDelMemberParam(groupId, listOf(holder.member.userId))) },
            success = {
                if (it.code != 0) RemoveMemberFailCallback(it)
                else if (position in members.indices && members[position] == holder.member) {
                    // The row is removed only if it still holds this member. A reload while the
                    // request was pending can have moved or replaced it, and then nothing is
                    // removed locally.
                    members.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }
            },
            fail = { RemoveMemberFailCallback(it) },
            reqBack = { if (it != null) RemoveMemberDoneCallback(loading)(it) else loading.dismiss() },
            coroutineScope = scope)
    }

    /**
     * Hands the member on as a UserModel and then closes the list.
     */
    private fun pick(member: FamilyMember) {
        callback?.invoke(member.toUserModel())
        dismiss()
    }

    /**
     * dialog and cb let the click listeners reach this dialog and its callback. member is set in
     * bind, so reading it before the first bind throws.
     */
    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dialog get() = this@FamilyGroupChatMemberListDialog
        val cb get() = callback
        lateinit var member: FamilyMember
        private val avatar: SafetySimpleDraweeView = itemView.findViewById(R.id.familyMemberAvatar)
        private val nick: TextView = itemView.findViewById(R.id.familyMemberNick)

        fun bind(member: FamilyMember) {
            this.member = member
            AvatarHelper.loadAvatar(avatar, member.portrait, member.gender)
            nick.text = AvatarHelper.formatNick(member.nick)
            // The listener is set again on every bind because recycled holders show different
            // members.
            if (callback != null) itemView.setOnClickListener { pick(member) }
            else itemView.setOnClickListener(MemberMenuClickListener(this, member.userId, member))
        }
    }

    private inner class MemberAdapter : RecyclerView.Adapter<MemberViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_family_member, parent, false))

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) = holder.bind(members[position])

        override fun getItemCount() = members.size
    }

    companion object {
        /** The viewer's role in [dialog]'s family (api/chatgroup/member_permission); 127 when unknown. */
        suspend fun getMyRole(dialog: FamilyGroupChatMemberListDialog): Int {
            // 127 stays if the request fails or its data has no role. coroutineScope waits for
            // coroutines started in its scope, so if launchRequest launches there, role is read
            // only after its success callback has run.
            var role = 127
            coroutineScope {
                ApiClient.launchRequest(FamilyApi::class.java, { dialog.getFamilyRole(it) },
                    success = { role = it.data?.userFamilyPermission?.role ?: 127 }, coroutineScope = this)
            }
            return role
        }
    }
}
