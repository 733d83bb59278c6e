/*
 * Shows a rating dialog for the peer of a finished room or call and sends the chosen comment. The
 * opener passes the ids and comment lists through the secondary constructor and calls show(), and
 * onSaveInstanceState and onCreate carry those values across recreation. onViewCreated shows the
 * passed name and picture, lets the profile observer replace them, and adds one tappable option
 * per good and bad comment. All options share one selection: each tap toggles it, then
 * updateSelection recomputes accessLevel and the submit button's enabled state. Submit checks the
 * network, sends the selection through ShowAccessService.submitAccess, and dismisses on result
 * code 0 or from its third callback.
 */
package com.galleza.lovemoons

import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.galleza.lovemoons.http.ShowAccessService
import com.galleza.lovemoons.repository.user.UserModelWrapper
import util.ClickGuard as ClickUtil
import util.JobBinder as JobViewBinder
import com.quavatro.ingkee.base.utils.android.Networks as NetworkUtil
import o.ToastUtils as ToastUtil
import common.UserManager as UserSession
import androidx.lifecycle.Observer as ValueObserver
import o.request as launchRequest
import o.ImageLoadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.NestedScrollView
import o.AppDataProvider

/**
 * Rating the peer after a call or room (o/InputTypeAction opens it over the top screen): the peer's picture and
 * name, the comments offered (good ones and bad ones, one to pick), and the submit (ShowAccessService.submitAccess).
 */
class ShowAccessAction() : DialogFragment() {

    /**
     * Set only by the secondary constructor and not saved in the Bundle, so after the system
     * recreates the dialog it stays null.
     */
    private var host: FragmentActivity? = null

    /**
     * Holds the good (pComment) and bad (nComment) lists that become the options; onCreate
     * rebuilds it from the saved lists.
     */
    private var bean: ShowAccessService.ApiAccessBean? = null

    /** For [peerId] ([name], [image]) after the [liveType] room or call [liveId] that lasted [times], offering [bean]'s comments. */
    constructor(activity: FragmentActivity, bean: ShowAccessService.ApiAccessBean, liveType: Int, uid: Int, liveId: String,
                source: Int, times: String, name: String, image: String, peerId: Int) : this() {
        host = activity
        this.bean = bean
        accessType = liveType
        // A liveId that is not a number, such as an empty string, becomes room 0 rather than
        // throwing.
        roomId = liveId.toLongOrNull() ?: 0L
        accessSource = source
        extra = times
        nickname = name
        portrait = image
        // Kept as text; onViewCreated parses it back to an Int for the profile lookup, and submit
        // parses it to a Long for the request body.
        targetId = peerId.toString()
    }

    /**
     * Needs host, so it works only on an instance built through the secondary constructor; calling
     * it on one built with the no-argument constructor fails at host!!.
     */
    fun show() = show(host!!.supportFragmentManager, "ShowAccessAction")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // recreated by the system (rotation, process restore): what the opener gave comes back from the saved state
        val saved = savedInstanceState ?: return
        bean = ShowAccessService.ApiAccessBean(saved.getStringArrayList("pComment"), saved.getStringArrayList("nComment"))
        accessType = saved.getInt("accessType")
        roomId = saved.getLong("roomId")
        accessSource = saved.getInt("accessSource")
        extra = saved.getString("extra")
        nickname = saved.getString("nickname")
        portrait = saved.getString("portrait")
        targetId = saved.getString("targetId", "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putStringArrayList takes an ArrayList, so each list is copied into one; a missing bean
        // stores null for both keys.
        outState.putStringArrayList("pComment", bean?.pComment?.let { ArrayList(it) })
        outState.putStringArrayList("nComment", bean?.nComment?.let { ArrayList(it) })
        outState.putInt("accessType", accessType)
        outState.putLong("roomId", roomId)
        outState.putInt("accessSource", accessSource)
        outState.putString("extra", extra)
        outState.putString("nickname", nickname)
        outState.putString("portrait", portrait)
        outState.putString("targetId", targetId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_show_access, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nickView = view.findViewById(R.id.accessNick)
        avatarView = view.findViewById(R.id.accessAvatar)
        // The opener's name and picture appear at once; userObserver overwrites them when the
        // profile arrives.
        if (!TextUtils.isEmpty(nickname)) nickView?.text = nickname
        if (!TextUtils.isEmpty(portrait)) (avatarView as? SimpleDraweeView)?.let { ImageLoadHelper.loadImage(it, portrait!!, 0, true, 0f) }
        // the peer's profile, as the user repository loads it, names and shows them (userObserver)
        userCache = AppDataProvider.forUser(targetId.toIntOrNull() ?: 0).also { it.loadUser(viewLifecycleOwner) { wrapper -> userObserver.onChanged(wrapper) } }
        val good = view.findViewById<LinearLayout>(R.id.accessGood)
        // Good comments get bindOption, which rates 10 when picked; bad ones at 107 get
        // bindDefaultOption, which rates 0.
        bean?.pComment.orEmpty().forEach { option(good, it).bindOption(it) }
        val bad = view.findViewById<LinearLayout>(R.id.accessBad)
        bean?.nComment.orEmpty().forEach { option(bad, it).bindDefaultOption(it) }
        view.findViewById<TextView>(R.id.accessClose).bindCloseClick()
        view.findViewById<TextView>(R.id.accessSubmit).bindSubmitClick()
        // Runs once here so the submit button starts disabled, because nothing is selected yet.
        updateSelection()
    }

    /** One comment to pick, added to [row]. */
    private fun option(row: LinearLayout, text: String): RelativeLayout = RelativeLayout(row.context).apply {
        // bg_access_n is the unselected look; the click handlers switch to bg_access_p for the
        // picked option.
        setBackgroundResource(R.mipmap.bg_access_n)
        addView(TextView(context).apply { this.text = text; gravity = Gravity.CENTER },
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        // Width 0 with weight 1 makes every option in a row take an equal share, so three comments
        // each get a third.
        row.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    // Option currently marked as selected.
    private var selectedView: View? = null

    // Tag of the selected option, sent as the comment.
    private var comment: String? = null

    private var userCache: AppDataProvider? = null

    private var nickView: TextView? = null

    private var avatarView: ImageView? = null

    /**
     * Updated by userObserver, so a recreated dialog saves the loaded profile name rather than the
     * one the opener passed.
     */
    var nickname: String? = null

    var portrait: String? = null

    var targetId: String = ""

    var roomId: Long = 0

    var accessType: Int = 0

    var accessSource: Int = 0

    /**
     * Derived, never set directly: updateSelection copies optionValue while something is selected,
     * otherwise 0.
     */
    var accessLevel: Int = 0

    /**
     * Passed through unchanged as the last field of the submitted body; the constructor fills it
     * from times.
     */
    var extra: String? = null

    /**
     * Set to 10 by bindOption and 0 by bindDefaultOption each time an option is selected;
     * deselecting leaves it unchanged, but updateSelection ignores it then.
     */
    var optionValue: Int = 0

    /**
     * Falls back to the repository's cached entity when the wrapper or its user is null; if both
     * are null, the current name and picture stay.
     */
    val userObserver = ValueObserver<UserModelWrapper?> { wrapper ->
        val user = wrapper?.user ?: userCache!!.cachedUserEntity()
        if (user != null) {
            nickname = user.nick
            portrait = user.portrait
            if (!TextUtils.isEmpty(nickname)) {
                nickView?.text = nickname
            }
            if (!TextUtils.isEmpty(portrait)) {
                (avatarView as? SimpleDraweeView)?.let { ImageLoadHelper.loadImage(it, portrait!!, 0, false, 0f) }
            }
        }
    }

    /**
     * Toggles a single selection shared by all options. With A selected, tapping B resets A's
     * background, marks B and stores B's text in comment. Tapping B again resets it and clears
     * selectedView, which disables submit.
     */
    fun RelativeLayout.bindOption(tag: String) {
        val layout = this
        setOnClickListener { view ->
            if (ClickUtil.isFastClick(view)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) {
                selectedView?.setBackgroundResource(R.mipmap.bg_access_n)
                if (selectedView != null && selectedView == view) {
                    layout.setBackgroundResource(R.mipmap.bg_access_n)
                    selectedView = null
                } else {
                    layout.setBackgroundResource(R.mipmap.bg_access_p)
                    selectedView = view
                    selectedView?.tag = tag
                    comment = tag
                    optionValue = 10
                }
                updateSelection()
            }
            JobViewBinder.bind(job, view)
        }
    }

    /**
     * Same toggle as bindOption, except that picking a bad comment sets optionValue to 0, so a
     * submitted bad comment is sent with accessLevel 0.
     */
    fun RelativeLayout.bindDefaultOption(tag: String) {
        val layout = this
        setOnClickListener { view ->
            if (ClickUtil.isFastClick(view)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) {
                selectedView?.setBackgroundResource(R.mipmap.bg_access_n)
                if (selectedView != null && selectedView == view) {
                    layout.setBackgroundResource(R.mipmap.bg_access_n)
                    selectedView = null
                } else {
                    layout.setBackgroundResource(R.mipmap.bg_access_p)
                    selectedView = view
                    selectedView?.tag = tag
                    comment = tag
                    optionValue = 0
                }
                updateSelection()
            }
            JobViewBinder.bind(job, view)
        }
    }

    /**
     * Closes the dialog without sending anything.
     */
    fun TextView.bindCloseClick() {
        setOnClickListener { view ->
            if (ClickUtil.isFastClick(view)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) {
                this@ShowAccessAction.dismiss()
            }
            JobViewBinder.bind(job, view)
        }
    }

    // Swallows clicks without doing anything.
    fun View.bindNoOpClick() {
        setOnClickListener { view ->
            if (ClickUtil.isFastClick(view)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            JobViewBinder.bind(job, view)
        }
    }

    /**
     * Nothing is sent while no option is selected. Without a network, only a message is shown, and
     * the dialog and selection stay as they are.
     */
    fun TextView.bindSubmitClick() {
        setOnClickListener { view ->
            if (ClickUtil.isFastClick(view)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.show(
                        decodeShifted(intArrayOf(), WindowManager.LayoutParams.mayUseInputMethod(0), byteArrayOf())
                            .intern()
                    )
                } else if (selectedView != null) {
                    var comment_list: String? = null
                    selectedView?.tag
                    // comment is sent as the body's comment field, or an empty string if it is
                    // null or empty.
                    comment_list = if (!TextUtils.isEmpty(comment)) comment else ""
                    // An empty targetId is replaced with decodeShifted's result before the request
                    // builds its Long.
                    if (TextUtils.isEmpty(targetId)) {
                        targetId = decodeShifted(intArrayOf(), URLUtil.isAboutUrl("about:"), byteArrayOf()).intern()
                    }
                    this@ShowAccessAction.launchRequest(ShowAccessService::class.java, { service ->
                        service.submitAccess(
                            ShowAccessService.AccessBody(
                                UserSession.getInstance().uid,
                                roomId,
                                targetId.toLong(),
                                accessType,
                                accessSource,
                                accessLevel,
                                comment_list,
                                extra
                            )
                        )
                    }, { result ->
                        try {
                            // Any other code leaves the dialog open with its selection so the user
                            // can submit again.
                            if (result.code == 0) {
                                ToastUtil.show(decodeBlocks(charArrayOf()).intern())
                                this@ShowAccessAction.dismiss()
                            }
                        } catch (e: Exception) {
                            // errors while reporting success are ignored
                        }
                    }, {
                        // The third callback shows a message and always closes the dialog.
                        ToastUtil.show(
                            decodeXor(
                                5 - ExpandableListView.getPackedPositionChild(0L),
                                3 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (KeyEvent.normalizeMetaState(0) + 23254).toChar()
                            ).intern()
                        )
                        this@ShowAccessAction.dismiss()
                    })
                }
            }
            JobViewBinder.bind(job, view)
        }
    }

    /**
     * Example: after tapping a good comment, selectedView is set and optionValue is 10, so
     * accessLevel becomes 10 and submit is enabled. After tapping it again, accessLevel is 0 and
     * submit is disabled.
     */
    private fun updateSelection() {
        accessLevel = if (selectedView != null) optionValue else 0
        view?.findViewById<View>(R.id.accessSubmit)?.isEnabled = selectedView != null
    }

    private companion object {
        private val SHIFT_TABLE = charArrayOf()

        private const val BLOCK_KEY_0 = '\u6cd9'
        private const val BLOCK_KEY_1 = '\u0894'
        private const val BLOCK_KEY_2 = '\u67a4'
        private const val BLOCK_KEY_3 = '\u95a5'

        private val XOR_TABLE = charArrayOf()
        private const val XOR_KEY = -4903996139085837821L

        // spec holds start, length, shift and rotation into SHIFT_TABLE.
        private fun decodeShifted(spec: IntArray, reverse: Boolean, flags: ByteArray?): String {
            // A spec with fewer than four entries is not decoded; its entries joined by commas are
            // returned, followed by the flag.
            if (spec.size < 4) return spec.joinToString(",") + reverse
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotate = spec[3]
            var chars = CharArray(length)
            // start + length must fit inside SHIFT_TABLE, or arraycopy throws.
            System.arraycopy(SHIFT_TABLE, start, chars, 0, length)
            if (flags != null) {
                val unpacked = CharArray(length)
                var previous = 0
                // Each output char is twice the input code, plus 1 where the flag is 1, minus the
                // previous output code. For example, inputs 50 (flag 1) and 60 (flag 0) give 101,
                // then 120 - 101 = 19.
                for (i in 0 until length) {
                    unpacked[i] = if (flags[i].toInt() == 1) {
                        ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = unpacked[i].code
                }
                chars = unpacked
            }
            // Moves the first rotate chars to the end: with length 5 and rotate 2, "abcde" becomes
            // "cdeab". rotate must not exceed length.
            if (rotate > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - rotate, rotate)
                System.arraycopy(copy, rotate, chars, 0, length - rotate)
            }
            // The steps run in a fixed order: unpacking, then rotation, then reversal, then the
            // shift. Reordering them changes the result.
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // Subtracts the shift from every char code, so a shift of 3 turns code 100 into 97.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - spec[2]).toChar()
                }
            }
            return String(chars)
        }

        // Decodes two chars at a time; the first decoded char holds the length.
        private fun decodeBlocks(data: CharArray): String {
            // Arrays of fewer than two chars come back unchanged; longer ones must have an even
            // size, because each step reads the pair at i and i + 1.
            if (data.size < 2) return String(data)
            val decoded = CharArray(data.size)
            val block = CharArray(2)
            var i = 0
            while (i < data.size) {
                block[0] = data[i]
                block[1] = data[i + 1]
                // The pair is read back from block after this call, so NestedScrollView.getNum
                // works on it in place, using the four BLOCK_KEY constants.
                NestedScrollView.getNum(block, BLOCK_KEY_0, BLOCK_KEY_1, BLOCK_KEY_2, BLOCK_KEY_3)
                decoded[i] = block[0]
                decoded[i + 1] = block[1]
                i += 2
            }
            // The first decoded char is a count rather than text. If its code is 3, decoded[1] to
            // decoded[3] are returned, so the count must be at most size - 1.
            return String(decoded, 1, decoded[0].code)
        }

        private fun decodeXor(offset: Int, length: Int, key: Char): String {
            // If the table lacks the requested range, the offset, length and key code joined by
            // colons are returned instead.
            if (XOR_TABLE.size < offset + length) return "$offset:$length:${key.code}"
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Each char is the table char XOR i * XOR_KEY XOR the key, cut to 16 bits. At i =
                // 0, the middle term is 0, so the first char is the table char XOR the key.
                chars[i] = (XOR_TABLE[offset + i].code.toLong() xor (i * XOR_KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
