package com.galleza.lovemoons

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galleza.lovemoons.http.ShowAccessService
import com.galleza.lovemoons.repository.user.UserModelWrapper
import util.ClickGuard as ClickUtil
import util.JobBinder as JobViewBinder
import com.quavatro.ingkee.base.utils.android.Networks as NetworkUtil
import o.ToastUtils as ToastUtil
import common.UserManager as UserSession
import common.ValueObserver
import o.request as launchRequest
import common.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.NestedScrollView
import o.AppDataProvider

class ShowAccessAction : DialogFragment() {

    // Option currently marked as selected.
    private var selectedView: View? = null

    // Tag of the selected option, sent as the comment.
    private var comment: String? = null

    private var userCache: AppDataProvider? = null

    private var nickView: TextView? = null

    private var avatarView: ImageView? = null

    var nickname: String? = null

    var portrait: String? = null

    var targetId: String = ""

    var roomId: Long = 0

    var accessType: Int = 0

    var accessSource: Int = 0

    var accessLevel: Int = 0

    var extra: String? = null

    var optionValue: Int = 0

    val userObserver = ValueObserver<UserModelWrapper?> { wrapper ->
        val user = wrapper?.user ?: userCache!!.cachedUserEntity()
        if (user != null) {
            nickname = user.nick
            portrait = user.portrait
            if (!TextUtils.isEmpty(nickname)) {
                nickView?.text = nickname
            }
            if (!TextUtils.isEmpty(portrait)) {
                loadImage(avatarView, portrait, cornerRadius = 0f)
            }
        }
    }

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
                    comment_list = if (!TextUtils.isEmpty(comment)) comment else ""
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
                            if (result.getUrl() == 0) {
                                ToastUtil.show(decodeBlocks(charArrayOf()).intern())
                                this@ShowAccessAction.dismiss()
                            }
                        } catch (e: Exception) {
                            // errors while reporting success are ignored
                        }
                    }, {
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

    private fun updateSelection() {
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
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotate = spec[3]
            var chars = CharArray(length)
            System.arraycopy(SHIFT_TABLE, start, chars, 0, length)
            if (flags != null) {
                val unpacked = CharArray(length)
                var previous = 0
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
            if (rotate > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - rotate, rotate)
                System.arraycopy(copy, rotate, chars, 0, length - rotate)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - spec[2]).toChar()
                }
            }
            return String(chars)
        }

        // Decodes two chars at a time; the first decoded char holds the length.
        private fun decodeBlocks(data: CharArray): String {
            val decoded = CharArray(data.size)
            val block = CharArray(2)
            var i = 0
            while (i < data.size) {
                block[0] = data[i]
                block[1] = data[i + 1]
                NestedScrollView.getNum(block, BLOCK_KEY_0, BLOCK_KEY_1, BLOCK_KEY_2, BLOCK_KEY_3)
                decoded[i] = block[0]
                decoded[i + 1] = block[1]
                i += 2
            }
            return String(decoded, 1, decoded[0].code)
        }

        private fun decodeXor(offset: Int, length: Int, key: Char): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = (XOR_TABLE[offset + i].code.toLong() xor (i * XOR_KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
