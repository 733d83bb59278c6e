/*
 * Renders the sender's side of a group chat message. Init inflates the shared outgoing layout into
 * the item view and passes its content frame to bindContent, so each subclass fills in its own
 * message body. Bind then observes the current user's profile to fill nick, avatar, medals and
 * age, and shows a retry icon for failed sends, highlighted tips and an optional date header.
 * Observers and background jobs are registered on lifeOwner, which is cleared at the start of
 * every bind before anything new is registered.
 */
package com.galleza.lovemoons.view_holder

import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.MessageStatus
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.BirthdayUtils
import o.AppDataProvider
import o.DateFormatter
import util.LifecycleHolder
import o.StringCipher
import o.observeUser
import util.AvatarHelper
import util.attachTo
import util.buildHighlightText
import util.highlightClickAction
import util.track
import util.ClickGuard.isFastClick as throttle

abstract class GroupChatOutGoingViewHolder(itemView: View): GroupChatInOutViewHolder(itemView) {
    val chatContent: FrameLayout
    private val tips: TextView
    private val status: ImageView
    private val nick: TextView
    private val date: TextView
    private val genderAndAge: TextView
    private val medal: ImageView
    private val vipMedal: ImageView
    private val avatar: SafetySimpleDraweeView

    init {
        (itemView as? ViewGroup)?.run {
            // Subclass property initializers have not run yet when bindContent is called here,
            // because this superclass init block runs first.
            View.inflate(context, R.layout.group_chat_outgoing, this)
            bindContent(findViewById(R.id.groupChatContent))
        }
        chatContent = itemView.findViewById(R.id.groupChatContent)
        tips = itemView.findViewById(R.id.groupChatError)
        status = itemView.findViewById(R.id.groupChatStatus)
        nick = itemView.findViewById(R.id.groupChatNick)
        date = itemView.findViewById(R.id.groupChatDate)
        genderAndAge = itemView.findViewById(R.id.groupChatGenderAndAge)
        medal = itemView.findViewById(R.id.groupChatMedal)
        vipMedal = itemView.findViewById(R.id.groupChatVipMedal)
        avatar = itemView.findViewById(R.id.groupChatAvatar)
    }

    private val formatter = DateFormatter
    abstract fun bindContent(content: FrameLayout)

    override fun bind(m: GroupChatBean, actions: SparseArray<(m: GroupChatBean) -> Unit>) {
        super.bind(m, actions)

        // Clearing first stops the observer and jobs from a previous bind before this recycled
        // holder registers new ones.
        lifeOwner.cancelAll()
        val wrapperLiveData = AppDataProvider.instance.observeUser(lifeOwner) {
            it?.user?.run {
                this@GroupChatOutGoingViewHolder.nick.text = AvatarHelper.formatNick(this.nick)
                AvatarHelper.loadAvatar(avatar, this.portrait, this.gender)
                // Repeated fast taps are dropped. A tap runs the action at index 2 on the main
                // thread, and nothing happens if no action is registered there.
                avatar.setOnClickListener { v ->
                    if (throttle(v)) return@setOnClickListener
                    GlobalScope.launch(Dispatchers.Main) {
                        actions[2]?.invoke(m)
                    } attachTo v
                }
                medal.visibility =  if (this.authentication) View.VISIBLE else View.GONE
                vipMedal.visibility = if (this.isVip) View.VISIBLE else View.GONE
                // Age is computed only when birth is non-blank and at least 10 characters long,
                // for example a date such as 1990-05-12. Any other value takes its text from
                // xorString.
                genderAndAge.text = if (!this.birth.isBlank()) if (this.birth.length >= 10) {
                    val age =
                            BirthdayUtils.calculateAge(BirthdayUtils.parseBirth(this.birth)).toString()
                    age
                } else {
                    xorString(charArrayOf()).intern()
                } else xorString(charArrayOf()).intern()

                // A gender of 1 gets the male background. Every other value, including 0, gets the
                // female one.
                if (this.gender != 1) {
                    genderAndAge.setBackgroundResource(R.mipmap.icon_group_chat_gender_female)
                }else {
                    genderAndAge.setBackgroundResource(R.mipmap.icon_group_chat_gender_male)
                }
                // The observed VIP flag is copied onto the holder so other code in the package can
                // read it without re-observing.
                this@GroupChatOutGoingViewHolder.isVip = this.isVip
            }
        }
        // The user observation is registered on lifeOwner under a key that decryptString produces.
        lifeOwner.attach(decryptString(charArrayOf()).intern(), wrapperLiveData)

        // Only LOCAL_FAIL shows the status icon and makes it tappable for the same index-2 action.
        // INVISIBLE still keeps the icon's space in the layout for every other status.
        when (m.messageStatus) {
            MessageStatus.LOCAL_FAIL.ordinal -> {
                status.visibility = View.VISIBLE
                status.setOnClickListener { v ->
                    if (throttle(v)) return@setOnClickListener
                    GlobalScope.launch(Dispatchers.Main) {
                        actions[2]?.invoke(m)
                    } attachTo v
                }
            }
            else -> status.visibility = View.INVISIBLE
        }

        val tipsContent = m.content_2.tipsContent

        if (!tipsContent.content.isBlank()) {
            tips.visibility = View.VISIBLE
            // The spannable text is built on IO and applied on Main. The job is tracked on
            // lifeOwner, which is cleared at the next bind.
            GlobalScope.launch(Dispatchers.Default) {
                val ssb = withContext(Dispatchers.IO) {
                    buildHighlightText(tipsContent.content, tipsContent.highlights, highlightClickAction())
                }
                withContext(Dispatchers.Main) {
                    tips.text = ssb
                    // Without LinkMovementMethod, the clickable highlight spans would not react to
                    // taps.
                    tips.movementMethod = LinkMovementMethod.getInstance()
                }
            } track lifeOwner
        } else {
            tips.visibility = View.GONE
        }

        if (m.headerFlag) {
            date.visibility = View.VISIBLE
            val d = m.createTime
            // More than 10 digits means the time is already in milliseconds, otherwise in seconds
            date.text = if (d.toString().length > 10) formatter.formatDate(Date(d.toLong())) else {
                // The 1L factor makes the product a Long, so a seconds value such as 1700000000
                // becomes 1700000000000 milliseconds without Int overflow.
                formatter.formatDate(Date(d * 1L * 1000))
            }
        } else {
            date.visibility = View.GONE
            // Clearing the text keeps a stale date from showing if the view is made visible again.
            date.text = ""
        }
    }

    internal var isVip: Boolean = false

    /**
     * Created once per holder and bound to its item view, so it lives as long as the holder is
     * recycled.
     */
    internal val lifeOwner = LifecycleHolder(itemView)

    private companion object {
        private const val KEY1 = '\u04eb'
        private const val KEY2 = '\uc0d8'
        private const val KEY3 = '\u3523'
        private const val KEY4 = '\u9011'
        private const val XOR_KEY = -210400853061130730L

        // Decodes a string stored as encrypted two-char blocks; the first decoded char holds the length
        fun decryptString(data: CharArray): String {
            if (data.isEmpty()) return String(data)
            val out = CharArray(data.size)
            val block = CharArray(2)
            var i = 0
            // Chars are decoded in pairs, so input must have an even length or data[i + 1] goes
            // out of bounds.
            while (i < data.size) {
                block[0] = data[i]
                block[1] = data[i + 1]
                StringCipher.decryptBlock(block, KEY1, KEY2, KEY3, KEY4)
                out[i] = block[0]
                out[i + 1] = block[1]
                i += 2
            }
            // Out[0] must not exceed size minus one, or the String constructor throws.
            return String(out, 1, out[0].code)
        }

        // Decodes a string whose first char is the seed for the remaining chars
        fun xorString(data: CharArray): String {
            if (data.isEmpty()) return String(data)
            val seed = data[0]
            val out = CharArray(data.size - 1)
            for (i in 1 until data.size) {
                // Char i is XORed with i times the seed, then with XOR_KEY. The toInt and toChar
                // casts keep only the low 16 bits of the result.
                out[i - 1] = ((data[i].code xor (i * seed.code)).toLong() xor XOR_KEY).toInt().toChar()
            }
            return String(out)
        }
    }

}
