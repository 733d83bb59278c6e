/*
 * Binds an incoming group chat row: the sender's nickname, avatar, medals, age badge, send-failure
 * icon, optional tips text and header date, while subclasses supply the message body through
 * bindContent. The constructor inflates the shared incoming layout into the item view and passes
 * its content frame to the subclass before it looks up the other views. Each bind first cancels
 * the coroutines that lifeOwner tracks from the previous bind. It then fills the views and
 * installs listeners that carry the current bean and the click-action table.
 */
package com.galleza.lovemoons.view_holder

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatTipsContent
import com.galleza.lovemoons.bean.MessageStatus
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import utils.BirthdayUtils
import util.AvatarHelper
import o.DateFormatter
import util.LifecycleHolder
import util.ClickGuard as ViewClickGuard
import util.attachTo
import util.track

abstract class GroupChatInComingViewHolder(itemView: View) : GroupChatInOutViewHolder(itemView) {

    /**
     * Mirrors the VIP flag of the sender bound last, and is refreshed on every bind.
     */
    internal var isVip: Boolean = false
    val chatContent: FrameLayout
    private val tips: TextView
    private val status: ImageView
    private val nick: TextView
    private val date: TextView
    private val genderAndAge: TextView
    private val medal: ImageView
    private val vipMedal: ImageView
    private val avatar: SafetySimpleDraweeView
    private val formatter: DateFormatter
    /**
     * Tracks the coroutines started for the current row, so that bind can cancel work left over
     * from a recycled row before it binds new data.
     */
    internal val lifeOwner: LifecycleHolder

    init {
        when (itemView) {
            is ViewGroup -> {
                View.inflate(itemView.context, R.layout.group_chat_incoming, itemView)
                val content = itemView.findViewById<FrameLayout>(R.id.group_chat_content)
                // This runs while the base constructor is still executing, so a subclass's own
                // property initializers have not run yet; implementations should work only with
                // the frame they are given.
                bindContent(content)
            }
        }
        chatContent = itemView.findViewById(R.id.group_chat_content)
        tips = itemView.findViewById(R.id.groupChatError)
        status = itemView.findViewById(R.id.groupChatStatus)
        nick = itemView.findViewById(R.id.groupChatNick)
        date = itemView.findViewById(R.id.groupChatDate)
        genderAndAge = itemView.findViewById(R.id.groupChatGenderAndAge)
        medal = itemView.findViewById(R.id.groupChatMedal)
        vipMedal = itemView.findViewById(R.id.groupChatVipMedal)
        avatar = itemView.findViewById(R.id.groupChatAvatar)
        formatter = DateFormatter
        lifeOwner = LifecycleHolder(itemView)
    }

    abstract fun bindContent(content: FrameLayout)

    override fun bind(position: GroupChatBean, clickActions: SparseArray<(GroupChatBean) -> Unit>) {
        super.bind(position, clickActions)
        lifeOwner.cancelAll()
        val userModel = position.sendUser
        nick.text = AvatarHelper.formatNick(userModel.nick)
        AvatarHelper.loadAvatar(avatar, userModel.portrait, userModel.gender)
        // Only authentication value 1 shows the medal; any other value hides it.
        medal.visibility = when (userModel.authentication) {
            1 -> View.VISIBLE
            else -> View.GONE
        }
        vipMedal.visibility = when {
            userModel.isVip() -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }

        val birth = userModel.birth
        val text = when {
            birth.isNotBlank() -> {
                when {
                    // Age is computed only when birth has at least 10 characters, so a
                    // four-character value leaves the badge text empty.
                    birth.length >= 10 -> BirthdayUtils.calculateAge(BirthdayUtils.parseBirth(birth)).toString()
                    else -> ""
                }
            }
            else -> ""
        }
        genderAndAge.text = text
        when (userModel.gender) {
            // Gender 1 gets the male background; every other value, including unset ones, gets the
            // female background.
            1 -> genderAndAge.setBackgroundResource(R.mipmap.icon_group_chat_gender_male)
            else -> genderAndAge.setBackgroundResource(R.mipmap.icon_group_chat_gender_female)
        }
        isVip = userModel.isVip()
        val clickListener = AvatarClickListener(clickActions, position)
        avatar.setOnClickListener(clickListener)
        avatar.setOnLongClickListener(LongClickListener(clickActions, position))
        // Only a message whose stored status matches LOCAL_FAIL's ordinal shows the retry icon and
        // gets a resend listener.
        if (position.messageStatus == MessageStatus.LOCAL_FAIL.ordinal) {
            status.visibility = View.VISIBLE
            status.setOnClickListener(ResendClickListener(clickActions, position))
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // they failed.
            status.visibility = View.INVISIBLE
        }
        val tipsContent = position.content_2.tipsContent
        if (tipsContent.content.isBlank()) {
            tips.visibility = View.GONE
        } else {
            tips.visibility = View.VISIBLE
            // The tips text is built off the main thread with a 300 ms limit. If building runs
            // past the limit, the block is cancelled and the label keeps whatever text it had.
            // Otherwise the result is posted to Main, and the job is tracked so the next bind can
            // cancel it.
            GlobalScope.launch(Dispatchers.Default) {
                val sequence = withTimeout(300) {
                    buildTipsText(tipsContent)
                }
                launch(Dispatchers.Main) {
                    tips.text = sequence
                    tips.movementMethod = LinkMovementMethod.getInstance()
                }
            }.track(lifeOwner)
        }
        if (position.headerFlag) {
            date.visibility = View.VISIBLE
            val createTime = position.createTime
            // More than 10 digits means milliseconds, otherwise seconds
            if (createTime.toString().length > 10) {
                // For example, 1700000000000 has 13 digits and is used as milliseconds as it is,
                // while 1700000000 has 10 digits and becomes 1700000000000 after the
                // multiplication.
                date.text = formatter.formatDate(Date(createTime.toLong()))
            } else {
                date.text = formatter.formatDate(Date(createTime * 1000L))
            }
        } else {
            date.visibility = View.GONE
            // Clearing the text prevents a recycled row from carrying an old header date.
            date.text = ""
        }
    }

    /**
     * Wraps the tips in a spannable builder, the form the label's LinkMovementMethod works with
     * for clickable spans.
     */
    private fun buildTipsText(content: GroupChatTipsContent): CharSequence {
        return SpannableStringBuilder(content.content)
    }

    private class ResendClickListener(
            private val clickActions: SparseArray<(GroupChatBean) -> Unit>,
            private val position: GroupChatBean
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // Repeated taps that the guard reports as too fast are dropped before any coroutine
            // starts.
            if (ViewClickGuard.isFastClick(view)) return
            // The job is attached to the view, which ties its lifetime to that view.
            GlobalScope.launch(Dispatchers.Main) {
                resendMessage(view)
            }.attachTo(view)
        }

        private fun resendMessage(view: View) {
        }

    }

    private class LongClickListener(
            private val clickActions: SparseArray<(GroupChatBean) -> Unit>,
            private val position: GroupChatBean
    ) : View.OnLongClickListener {

        override fun onLongClick(view: View): Boolean {
            GlobalScope.launch(Dispatchers.Main) {
                longPress(view)
            }.attachTo(view)
            // Returning true consumes the long press, so the avatar's click listener does not fire
            // as well.
            return true
        }

        private fun longPress(view: View) {
        }

    }

    private class AvatarClickListener(
            private val clickActions: SparseArray<(GroupChatBean) -> Unit>,
            private val position: GroupChatBean
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            if (ViewClickGuard.isFastClick(view)) return
            GlobalScope.launch(Dispatchers.Main) {
                clickAvatar(view)
            }.attachTo(view)
        }

        /**
         * Looks up action 1 in the table; when none is registered, the ?. call skips it.
         */
        private fun clickAvatar(view: View) {
            // action 1: the sender's card (FamilyGroupChatActivity's InitRecyclerViewLambda)
            clickActions[1]?.invoke(position)
        }

    }

}
