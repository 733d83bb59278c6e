/*
 * Shows a screen saying the login session has ended, with one confirm button that signs the user
 * out and restarts the app from its launcher. Builder starts it with an optional message carried
 * as an intent extra. onCreate puts that message in the content view, wires the button, then runs
 * check(), which asks the server about a still-signed-in user, logs out and toasts any returned
 * result. Extra keys, log text and the route are built at runtime by decodeKey, decode and
 * decodeLog, and Back is swallowed so it cannot dismiss the screen.
 */
package com.galleza.lovemoons.login

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.TextView
import com.galleza.lovemoons.LauncherActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.quavatro.ingkee.logger.IKLog
import o.ApiResponse
import com.galleza.lovemoons.login.ApiUserStatus
import o.CharCipher
import util.ClickGuard
import common.CommonExt
import app.LoginManager as IKLoginManager
import o.UriRouter
import o.ToastUtils as MessageUtil
import util.JobBinder as ViewJobs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginSessionExpireActivity : BaseActivity() {
    private var activityRef: BaseActivity? = null

    /**
     * JvmOverloads also gives Java callers a context-only constructor, which sends an empty
     * message so the layout's own text stays.
     */
    class Builder @JvmOverloads constructor(
        private val context: Context,
        private val content: String = ""
    ) {
        fun start() {
            val intent = Intent(context, LoginSessionExpireActivity::class.java)
            // The key is worked out at call time from platform values, and onCreate finds the
            // message only if its own decoded key gives the same string.
            intent.putExtra(
                decodeKey(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toByte(),
                    -1063109255 - View.MeasureSpec.getSize(0),
                    (ViewConfiguration.getEdgeSlop() shr 16).toShort(),
                    KeyEvent.getDeadChar(0, 0) + 756225166,
                    AndroidCharacter.getEastAsianWidth('0') - 27
                ).intern(),
                content
            )
            // An Application context has no task to join, so startActivity from it needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task.
            if (context is Application) intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(intent)
        }

        companion object {
            private const val INDEX_BASE = 1063109261
            private const val LENGTH_OFFSET = 30
            private const val CHAR_BASE = -756225067
            private val SHORT_TABLE: ShortArray? = null
            private val BYTE_TABLE: ByteArray? = byteArrayOf()

            // Rebuilds an encoded string from the lookup tables; each char is derived from the previous one.
            private fun decodeKey(mask: Byte, start: Int, shift: Short, first: Int, length: Int): String {
                // the table is empty in this tree: the key is the one the screen reads it back by (decode of an empty table)
                if (BYTE_TABLE?.isEmpty() == true) return ""
                val builder = StringBuilder()
                var count = length + LENGTH_OFFSET
                // A count of -1 means the length is stored in the table itself, at INDEX_BASE +
                // start, and is read from there.
                val fromTable = count == -1
                if (fromTable) {
                    val bytes = BYTE_TABLE
                    count = if (bytes != null) {
                        (bytes[INDEX_BASE + start] + LENGTH_OFFSET).toByte().toInt()
                    } else {
                        (SHORT_TABLE!![INDEX_BASE + start] + LENGTH_OFFSET).toShort().toInt()
                    }
                }
                // A count of zero or less leaves the builder empty.
                if (count > 0) {
                    // The index starts at the end of the run and walks backwards; the extra 1
                    // steps past the slot that held the length.
                    var index = start + count - 2 + INDEX_BASE + (if (fromTable) 1 else 0)
                    var c = (first + CHAR_BASE).toChar()
                    builder.append(c)
                    for (n in 1 until count) {
                        val bytes = BYTE_TABLE
                        // BYTE_TABLE wins when present, and the sum is cut back to byte or short
                        // width, so it wraps: byte 120 plus shift 10 becomes -126.
                        val value = if (bytes == null) {
                            (SHORT_TABLE!![index] + shift).toShort().toInt()
                        } else {
                            (bytes[index] + shift).toByte().toInt()
                        }
                        index--
                        c = (c.code + (value xor mask.toInt())).toChar()
                        builder.append(c)
                    }
                }
                return builder.toString()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_session_expire)
        activityRef = this
        // A missing extra becomes an empty string, and a blank one leaves the layout's default
        // text in place.
        val tc: String = intent.getStringExtra(decode(charArrayOf()).intern()) ?: ""
        if (tc.isNotBlank()) {
            findViewById<TextView>(R.id.txt_content).text = tc
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { view ->
            // Ignore repeated taps
            if (ClickGuard.isFastClick(view)) return@setOnClickListener
            val job = GlobalScope.launch(Dispatchers.Main) {
                confirm()
            }
            // Tie the job to the clicked view
            ViewJobs.attach(job, view)
        }
        check()
    }

    private fun confirm() {
        // Logging out comes first, so the route and the launcher both see a signed-out user.
        IKLoginManager.getInstance().logout()
        IKLog.d(CommonExt.formatLog(decode(charArrayOf()).intern()))
        UriRouter.launch(this, decode(charArrayOf()).intern())
        // the main page's key (MainProtocol, a hidden string) reads blank in this tree: the app's start takes over,
        // which leads a signed-out user to the login screen
        startActivity(Intent(this, LauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun isStatusBarColorTransparent(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Back is ignored; the user has to confirm
    }

    private fun check() {
        // With no signed-in user, no request is sent and logout is not called again.
        IKLoginManager.getInstance().apply {
            if (isLogin().not()) return
        }
        CommonExt.api(
            ApiUserStatus.request(IKLoginManager.getInstance().uid)
        ) { response: ApiResponse<ApiUserStatusBean> ->
            IKLog.i(
                CommonExt.formatLog(
                    decodeLog(
                        6 - TextUtils.indexOf("", "", 0),
                        Color.red(0) + 28,
                        (ViewConfiguration.getTouchSlop() shr 8).toChar()
                    ).intern()
                )
            )
            // This logout runs on every callback, whatever the payload; only the toast depends on
            // data being present.
            IKLoginManager.getInstance().logout()
            if (response.data != null) {
                MessageUtil.show(response.data?.result)
            }
        }
    }

    companion object {
        private const val DECODE_KEY = -6993390505275493296L
        private const val LOG_KEY = -6685375612319622602L
        private val LOG_CHARS = charArrayOf()

        // The first four chars of the transformed array are the key stream for the rest.
        private fun decode(chars: CharArray): String {
            val out = CharCipher.transform(DECODE_KEY, chars)
            var index = 4
            while (index < out.size) {
                val mixed = (out[index].code xor out[index % 4].code).toLong()
                out[index] = (((index - 4).toLong() * DECODE_KEY) xor mixed).toInt().toChar()
                index++
            }
            // The first four chars served only as key stream and are dropped from the result.
            return String(out, 4, out.size - 4)
        }

        private fun decodeLog(offset: Int, length: Int, key: Char): String {
            val out = CharArray(length)
            var index = 0
            // The output always has exactly length chars. Where offset + index falls outside
            // LOG_CHARS, the fallback key cancels against the trailing xor, leaving the low 16
            // bits of index * LOG_KEY, so index 0 gives char 0.
            while (index < length) {
                out[index] = (LOG_CHARS.getOrElse(offset + index) { key }.code.toLong() xor (index * LOG_KEY) xor key.code.toLong())
                    .toInt().toChar()
                index++
            }
            return String(out)
        }
    }
}
