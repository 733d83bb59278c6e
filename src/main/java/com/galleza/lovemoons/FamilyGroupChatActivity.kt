package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatContent
import com.galleza.lovemoons.bean.GroupChatTextContent
import com.galleza.lovemoons.bean.RefsData
import com.galleza.common.ui.dialog.IkBottomSheetDialog
import com.galleza.lovemoons.family.http.ApiChatGroupForbiddenParams
import com.galleza.lovemoons.model.FamilyGroupChatViewModel
import com.quavatro.ingkee.common.plugin.model.UserModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import o.GroupChatAdapter
import o.request

private class ApplyLayoutObserver<T>(private val activity: FamilyGroupChatActivity) : Observer<T> {
    override fun onChanged(value: T) {
        updateApply(value as Boolean?)
    }

    infix fun updateApply(active: Boolean?) {
        active?.let {
            activity.findViewById<LinearLayout>(R.id.groupChatApplyLayout).visibility =
                if (active) View.VISIBLE else View.INVISIBLE
        }
    }
}

private class GroupChatObserver<T>(private val activity: FamilyGroupChatActivity) : Observer<T> {
    override fun onChanged(value: T) {
        onGroupChatResult(value as List<GroupChatBean>)
    }

    infix fun onGroupChatResult(chats: List<GroupChatBean>) {
        activity.layoutManager.stackFromEnd = chats.size > 10
        var count = activity.adapter.itemCount
        // Follow new messages only if the last item was visible before the update
        val scrollToBottom = activity.layoutManager.findLastVisibleItemPosition().let { pos -> pos == (count - 1) && count > 0 }
        activity.adapter.submitList(chats)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            if (activity.isFinishing) {
                return@launch
            }
            val guide = activity.viewModel.messageStrategy
            if (guide?.isEnabled() != true && !activity.forceScrollToBottom) {
                if (!scrollToBottom) return@launch
            }
            activity.viewModel.messageStrategy?.markFirst(false)
            activity.forceScrollToBottom = false
            activity.updateApplyLayout(false)
            count = activity.adapter.itemCount
            activity.findViewById<RecyclerView>(R.id.groupChatContent).run {
                if (count > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    activity.findViewById<RecyclerView>(R.id.groupChatContent).smoothScrollToPosition(
                        count - 1
                    )
                }
            }
        }
    }
}

/**
 * The group chat of a family (opened with [start] for the family's id, its liveid): the messages, oldest first,
 * following the newest; a text box that sends what is written (with the members it names after "@"); the time
 * the user stays muted; for a user who is not a member, the offer to apply to join instead.
 */
class FamilyGroupChatActivity : BaseActivity() {

    val viewModel: FamilyGroupChatViewModel by lazy {
        ViewModelProvider(this, FamilyGroupChatViewModelInit()).get(FamilyGroupChatViewModel::class.java)
    }

    val layoutManager by lazy { LinearLayoutManager(this) }

    val adapter = GroupChatAdapter()

    /** The list follows the next update to its newest message even when it was not at the bottom. */
    var forceScrollToBottom = false

    /** The members named in the text being written. */
    private val refs = ArrayList<RefsData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_group_chat)
        viewModel.attach(intent.getIntExtra(EXTRA_LIVE_ID, 0))
        findViewById<RecyclerView>(R.id.groupChatContent).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        viewModel.messageStrategy?.messages?.observe(this, GroupChatObserver<List<GroupChatBean>>(this))
        viewModel.applyActive.observe(this, ApplyLayoutObserver<Boolean?>(this))
        viewModel.forbidTime.observe(this, FamilyGroupChatForbidObserver(this))
        findViewById<AppCompatEditText>(R.id.groupChatText).addTextChangedListener(GroupChatTextWatcher(this))
        findViewById<View>(R.id.groupChatSubmit).setOnClickListener { send() }
        findViewById<View>(R.id.groupChatRedPackage).setOnClickListener(FamilyGroupChatActivityCreate(this))
        adapter.holderCallbacks.put(64, RedPackOpenAction(this))
        adapter.holderCallbacks.put(1, InitRecyclerViewLambda(this))
        // a gift's bubble: the same gift, sent back to its sender or on to its receiver (GiftResend)
        adapter.holderCallbacks.put(4) { bean -> if (bean.isGift() || bean.isLuckGift()) lifecycleScope.launch { giftResend(bean) } }
        // action 2, the user's own bubble (GroupChatOutGoingViewHolder): its failed mark sends it again, its avatar opens the user's page
        adapter.holderCallbacks.put(2) { bean ->
            if (bean.messageStatus == com.galleza.lovemoons.bean.MessageStatus.LOCAL_FAIL.ordinal) viewModel.messageStrategy?.resend(bean)
            else {
                resetChatState(this)
                showGroupMessage(this, bean)
            }
        }
        adapter.holderCallbacks.put(32) { bean ->
            resetChatState(this)
            UserInfoActivity.Builder(this, bean.receiverId()).start()
        }
        findViewById<View>(R.id.groupChatGift).setOnClickListener(GiftClickListener(this))
        findViewById<View>(R.id.groupChatDailyList).setOnClickListener(JumpUrlClickListener(this))
        findViewById<View>(R.id.groupChatFamily).setOnClickListener(FreeVideoCountClickListener(this))
        findViewById<com.galleza.lovemoons.view.GroupChatGiftWallView>(R.id.chatListGiftWallView).onSend = { ids, gift -> sendGift(ids, gift) }
        findViewById<com.galleza.lovemoons.view.EmojiconView>(R.id.groupChatEmojiView).also {
            it.onEmojiconSelectedListener = GroupChatEmojiListener(this)
            it.onBackspaceListener = GroupChatBackspaceListener(this)
        }
        findViewById<View>(R.id.groupChatEmoji).setOnClickListener { toggleEmoji() }
        findViewById<View>(R.id.groupChatApply).setOnClickListener {
            app.FamilyJoin.showJoin(this, viewModel.liveId) { applied -> if (applied) updateApplyLayout(false) }
        }
    }

    /** The emoji board opens in place of the keyboard, or closes. */
    private fun toggleEmoji() {
        val board = findViewById<View>(R.id.groupChatEmojiView)
        if (board.visibility != View.VISIBLE) onMemberListRequested(this)
        board.visibility = if (board.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** The chat's family as the red packet dialog needs it. */
    class RoomInfo(val liveId: Int, val familyName: String, val messageStrategy: o.GroupChatController?)

    fun roomInfo() = RoomInfo(viewModel.liveId, intent.getStringExtra(EXTRA_NAME).orEmpty(), viewModel.messageStrategy)

    /** The chat's family: its id is the chat's liveid. */
    class FamilyInfo(val familyId: Int)

    fun familyInfo() = FamilyInfo(viewModel.liveId)

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /** The gift wall over the chat, with the other members to pick receivers from (api/chatgroup members). */
    internal fun openGiftWall() {
        initRedEnvelope(this)
        val me = common.UserManager.getInstance().userId
        o.ApiClient.launchRequest(o.FamilyApi::class.java, { it.getMembers(viewModel.liveId, 1, 100) }, success = { response ->
            val members = response.data?.members.orEmpty().filter { it.userId != me }
            InitGiftWallUsersLambda(this)(members.map { UserModel(it.userId, it.nick, it.portrait) })
            findViewById<com.galleza.lovemoons.view.GroupChatGiftWallView>(R.id.chatListGiftWallView).show()
        }, coroutineScope = lifecycleScope)
    }

    /**
     * A gift of the family chat (buz 5, the family's liveid): once sent, the chat fetches the gift message and the
     * gift's animation package (common/GiftResourceManager, downloaded at sign-in) plays over the chat.
     */
    fun sendGift(ids: IntArray, bean: com.galleza.lovemoons.bean.GiftBean) {
        bean.buzId = 5
        bean.liveId = viewModel.liveId.toString()
        common.GiftSender.dispatch(ids, bean, {
            viewModel.forceRefresh()
            lifecycleScope.launch {
                val animation = common.GiftResourceManager.instance.getResourceFile(bean.giftResId)
                findViewById<com.galleza.lovemoons.view.SpineControlView>(R.id.groupChatGiftSpine).load(animation.absolutePath)
            }
        })
    }

    /** The family whose members the gift receiver picker lists (GiftReceiverSelectAction): its liveid. */
    val num: Int get() = viewModel.liveId

    // What kotlinx synthetic gave the helpers of this screen.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    /** The chat's group: the family's liveid. */
    val groupId: Int get() = viewModel.liveId

    /**
     * The sender of [message], tapped: for a manager who outranks them ([manage]) a menu of their profile and
     * mute (unmute while [forbidden]); for anyone else their profile.
     */
    fun showMemberActionMenu(message: GroupChatBean, manage: Boolean = false, forbidden: Boolean = false) {
        if (!manage) {
            showGroupMessage(this, message)
            return
        }
        val color = resources.getColor(R.color.soul_match_fort_color_333)
        IkBottomSheetDialog.MenuBuilder(this).setMenuItems(arrayListOf(
            IkBottomSheetDialog.MenuItem(getString(R.string.famchat_member_profile), color),
            IkBottomSheetDialog.MenuItem(getString(if (forbidden) R.string.famchat_member_unmute else R.string.famchat_member_mute), color)
        )) { dialog, which ->
            when {
                which == 0 -> {
                    dialog.dismiss()
                    showGroupMessage(this, message)
                }
                !forbidden -> NewUserPackageClickListener(this, message).onClick(dialog, which)
                else -> {
                    dialog.dismiss()
                    o.ApiClient.launchRequest(o.FamilyApi::class.java,
                        { it.forbidMember(ApiChatGroupForbiddenParams(groupId, message.senderId(), 0)) },
                        success = NewUserPackageTitleHandler, coroutineScope = lifecycleScope)
                }
            }
        }.show()
    }

    fun updateApplyLayout(show: Boolean) {
        findViewById<LinearLayout>(R.id.groupChatApplyLayout).visibility = if (show) View.VISIBLE else View.GONE
    }

    internal fun send() {
        val input = findViewById<AppCompatEditText>(R.id.groupChatText)
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        val named = refs.filter { text.contains("@" + it.nick) }.distinct()
        viewModel.messageStrategy?.send(GroupChatContent(textContent = GroupChatTextContent(text), refs = named))
        refs.clear()
        input.setText("")
    }

    /** Opens the group chat of [info], or of family [familyId] when the chat's info is missing. */
    class GroupChatDispatcher(private val context: Context, private val info: com.galleza.lovemoons.http.GroupChatInfo?, private val familyId: Int) {
        fun send() = start(context, info?.liveId ?: familyId, info?.title)
    }

    companion object {
        const val EXTRA_LIVE_ID = "liveid"
        const val EXTRA_NAME = "name"

        /** Before the red packet dialog: the keyboard makes way and the list follows to the packet sent. */
        fun initRedEnvelope(activity: FamilyGroupChatActivity) {
            val input = activity.findViewById<AppCompatEditText>(R.id.groupChatText)
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(input.windowToken, 0)
            activity.forceScrollToBottom = true
        }

        /** The chat of family [liveId]; [name], the family's name, titles its red packets. */
        fun createIntent(context: Context, liveId: Int, name: String? = null): Intent =
            Intent(context, FamilyGroupChatActivity::class.java).putExtra(EXTRA_LIVE_ID, liveId).putExtra(EXTRA_NAME, name)

        /** Opens the chat; [callback] hears whether it was opened (app/GroupChatDeepLinkHandler). */
        fun start(context: Context, liveId: Int, name: String? = null, callback: ((Boolean) -> Unit)? = null) {
            context.startActivity(createIntent(context, liveId, name).apply {
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            callback?.invoke(true)
        }

        /** Before a member's card or menu: the keyboard and the emoji board make way. */
        fun resetChatState(activity: FamilyGroupChatActivity) {
            onMemberListRequested(activity)
            activity.findViewById<View>(R.id.groupChatEmojiView).visibility = View.GONE
        }

        /** The profile of [message]'s sender. */
        fun showGroupMessage(activity: FamilyGroupChatActivity, message: GroupChatBean) {
            UserInfoActivity.Builder(activity, message.senderId()).start()
        }

        /** "@" was typed: the keyboard makes way for the member list. */
        fun onMemberListRequested(activity: FamilyGroupChatActivity) {
            val input = activity.findViewById<AppCompatEditText>(R.id.groupChatText)
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(input.windowToken, 0)
        }

        /** The user's lottery (CheckLotteryClickListener): its draw page opens when the user qualifies. */
        suspend fun checkLottery(activity: FamilyGroupChatActivity) {
            activity.request(core.ActivityAwardApi::class.java, { getUserPermission() }, { response ->
                val bean = response.data
                if (bean != null && bean.qualifications && !activity.isFinishing)
                    com.galleza.lovemoons.lottery.LotteryDialog(activity, o.UrlConfig.getInstance().baseUrl + bean.url).showDialog()
            }).join()
        }

        /** A gift message come in (GroupChatBeanObserver): the list fetches it. */
        fun handleGroupChat(activity: FamilyGroupChatActivity, bean: GroupChatBean) {
            activity.viewModel.forceRefresh()
        }

        /** A member picked from the list is named at the cursor and goes with the message as a ref. */
        fun onMemberSelected(activity: FamilyGroupChatActivity, model: UserModel) {
            val input = activity.findViewById<AppCompatEditText>(R.id.groupChatText)
            val mention = "@" + model.nick + " "
            val at = input.selectionStart.coerceIn(0, input.length())
            input.text?.insert(at, mention)
            activity.refs.add(RefsData(model.id, model.nick))
        }
    }
}
