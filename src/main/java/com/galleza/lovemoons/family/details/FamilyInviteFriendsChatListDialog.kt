package com.galleza.lovemoons.family.details

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.SoulMatchListEmptyView
import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.ApiClient
import o.ApiResponse
import o.FamilyApi
import o.UserListResult

/**
 * The friends a family member may invite into the family (o/UserListResult: the user's mutual follows); each row
 * invites its friend (api/chatgroup/invite, InviteFriendCoroutine); with no friends the empty view shows instead.
 */
class FamilyInviteFriendsChatListDialog(context: Context) : Dialog(context) {

    private val scope = MainScope()

    private val rootLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_family_invite_friends, null)

    /** The rows shown; [loaded] is filled off the main thread and copied here when the load ends. */
    private val users = ArrayList<UserModel>()
    private val loaded = ArrayList<UserModel>()

    private val adapter = FriendsListAdapter(users)

    var userListResult: UserListResult? = null

    init {
        setContentView(rootLayout)
        rootLayout.findViewById<RecyclerView>(R.id.friendsChatRecyclerview).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        rootLayout.findViewById<SoulMatchListEmptyView>(R.id.friendsChatEmptyView).setTitle(context.getString(R.string.family_invite_no_friends))
        rootLayout.findViewById<View>(R.id.friendsChatClose).setOnClickListener(InviteClickListener(this))
        setOnDismissListener { scope.cancel() }
    }

    fun getRootLayout(): View = rootLayout

    override fun show() {
        super.show()
        scope.launch(Dispatchers.IO) { UserListLoader(this, this@FamilyInviteFriendsChatListDialog, loaded, users).load() }
    }

    /** The load ended ([userListUpdate] null when it failed, false when there was no one). */
    internal fun userListUpdate(userListUpdate: Boolean?) {
        if (userListUpdate == true) {
            users.clear()
            users.addAll(loaded)
        }
        FriendsListUpdater(adapter, this, userListUpdate).update()
        rootLayout.findViewById<View>(R.id.friendsChatEmptyView).visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
    }

    class FriendHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FriendsListAdapter(private val users: List<UserModel>) : RecyclerView.Adapter<FriendHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FriendHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_family_invite_friend, parent, false))

        override fun getItemCount() = users.size

        override fun onBindViewHolder(holder: FriendHolder, position: Int) {
            val user = users[position]
            holder.itemView.findViewById<TextView>(R.id.friendListName).text = user.nick
            // the friend's profile, once loaded, styles their name and shows their medals (FriendBinder)
            holder.itemView.tag = user.id
            o.AppDataProvider.forUser(user.id).loadUser(holder.itemView.context as androidx.lifecycle.LifecycleOwner,
                androidx.lifecycle.Observer { if (it.user.uid == holder.itemView.tag) FriendBinder<Unit>(holder).onChanged(it) })
            holder.itemView.findViewById<View>(R.id.friendListInvite).also {
                it.isEnabled = true
                it.setOnClickListener(FriendClickListener(holder, user))
            }
        }
    }
}

/** Invites the friend of [listener]'s row into the user's family; the row's button stays off once invited. */
internal suspend fun friendAction(listener: FriendClickListener, view: View) {
    view.isEnabled = false
    ApiClient.launchRequest(FamilyApi::class.java, { InviteFriendCoroutine(listener.user.id)(it) as ApiResponse<*> }, success = {
        if (it.code == 0) {
            InviteTagLambda(it)
        } else {
            view.isEnabled = true
            InviteLogLambda(it)
        }
    }, fail = { view.isEnabled = true; InviteLogLambda(it) }, errorHandler = { view.isEnabled = true }).join()
}
