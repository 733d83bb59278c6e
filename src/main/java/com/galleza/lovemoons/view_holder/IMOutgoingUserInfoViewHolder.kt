/*
 * A chat-list row that shows a user profile card in place of a normal message bubble. buildContent
 * inflates the card into the inherited other container, looks up its views and hides the standard
 * content, status and avatar. bindMessage observes the profile for the message's userId, fills the
 * card from it, and wires a tap on the card to an entry in the actions array. The lateinit views
 * are assigned only in buildContent, so it must have run before bindMessage uses them.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.MessageBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.AppDataProvider
import o.getUserModel
import util.AvatarHelper as AvatarLoader
import util.ClickGuard
import util.JobBinder as ViewJobBinder

class IMOutgoingUserInfoViewHolder(itemView: View) : IMMessageViewHolder(itemView) {
    lateinit var userAvatar: SafetySimpleDraweeView
    lateinit var userLocation: TextView
    lateinit var userGender: TextView
    lateinit var userNick: TextView
    lateinit var userJump: ImageView
    lateinit var userDes: TextView
    lateinit var conBg: ConstraintLayout

    override fun bindMessage(message: MessageBean, actions: SparseArray<(MessageBean) -> Unit>): IMMessageViewHolder {
        super.bindMessage(message, actions)
        // The observer below is tied to the row's context, which must be a LifecycleOwner or the
        // cast throws.
        val userModel = AppDataProvider.forUser(message.userId)
        // the card's user as cached; a profile not loaded yet fills the card once it arrives
        userModel.getUserModel(itemView.context as LifecycleOwner, Observer { wrapper ->
            val userInfo = wrapper.user.takeUnless { wrapper.isError }
            if (userInfo != null) {
                AvatarLoader.loadAvatar(
                    userAvatar,
                    userInfo.portrait,
                    userInfo.gender
                )
                // This view shows the age as text, while its background shows the gender.
                userGender.text = userInfo.age.toString()
                userNick.text = userInfo.nick
                userDes.text = userInfo.description


                // Gender 0 picks the woman icon; any other value, such as 1, picks the man icon.
                userGender.setBackgroundResource(
                    if (userInfo.gender == 0) R.mipmap.ic_message_gender_woman else R.mipmap.ic_message_gender_man
                )
                // The location is only shown while the current user's gender is 0
                val host = AppDataProvider.instance.cachedUserEntity()
                // With no cached current user, host is null and the location is blanked.
                userLocation.text = if (host?.gender == 0) userInfo.location else ""
            }
        })
        // Each bind replaces the previous listener, so the tap always uses the latest message.
        conBg.setOnClickListener {
            // Ignore taps that follow too quickly on a previous one
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            // If the array has no entry for the chosen key, the lookup is null and nothing runs;
            // the job is passed to ViewJobBinder with the tapped view.
            GlobalScope.launch(Dispatchers.Main) {
                actions[if (message.isSender_2) 8 else 1]?.invoke(message) // the card's user (the receiver of an own card, the sender of the peer's); a view id keys no action
            }.run { ViewJobBinder.bind(this, it) }

        }
        return this
    }

    override fun buildContent(content: FrameLayout) {
        itemView.apply {
            // A non-null root means the inflated card is attached directly to other.
            View.inflate(context, R.layout.message_list_incoming_user_info, other)
        }
        userAvatar = other.findViewById(R.id.message_item_incoming_user_info_avatar)
        userLocation = other.findViewById(R.id.message_item_incoming_user_info_location)
        userGender = other.findViewById(R.id.message_item_incoming_user_info_gender)
        userNick = other.findViewById(R.id.message_item_incoming_user_info_nick)
        userJump = other.findViewById(R.id.message_item_incoming_user_info_jump)
        userDes = other.findViewById(R.id.message_item_incoming_user_info_des_tv)
        conBg = other.findViewById(R.id.message_item_incoming_user_info_con)
        content.visibility = View.GONE
        status.visibility = View.GONE
        avatar.visibility = View.GONE
        other.visibility = View.VISIBLE
        // Margins are zeroed only for RecyclerView.LayoutParams, and reassigning the params makes
        // the view use them; other param types are left unchanged.
        itemBg.layoutParams = itemBg.layoutParams.apply {
            if (this is RecyclerView.LayoutParams) {
                this.setMargins(0,0,0,0)
            }
        }
    }
}
