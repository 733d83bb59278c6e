/*
 * Receives a link as the intent's data URI, hands it with a boolean extra to
 * RouteResolver.router.launch, and finishes as soon as the returned LiveData emits. The nested
 * Launcher builds a view intent for a link, points it at this activity in a new task and starts
 * it. Extra keys and log text come from the companions' decrypt routines. Both companions also
 * keep counters that most methods update on each call.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.base.BaseActivity
import com.quavatro.ingkee.logger.IKLog
import common.LogFormatter
import common.RouteResolver
import o.CharPairCipher

class RouterActivity : BaseActivity() {

    /**
     * Kept so onDestroy can detach the observer; it stays null if onCreate fails before the
     * assignment.
     */
    private var liveData: LiveData<Boolean>? = null

    // Closes this screen as soon as routing reports a result.
    private val observer = Observer<Boolean> {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val i = stepCounter + 85
        stateValue = i % 128
        super.onCreate(savedInstanceState)
        IKLog.d(LogFormatter.format(decrypt(charArrayOf())))
        val router = RouteResolver.router
        val intent = this@RouterActivity.intent
        val data = intent.data
        // With no data URI, an empty string is passed to the router.
        val s = if (data != null) {
            val i1 = stepCounter + 29
            stateValue = i1 % 128
            val text = data.toString()
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            text
        } else {
            ""
        }
        // The boolean extra defaults to true when the intent does not carry it.
        val liveData = router.launch(
                this@RouterActivity,
                s,
                intent.getBooleanExtra(decrypt(charArrayOf()), true)
        )
        // observeForever ignores the activity lifecycle, so the observer stays registered until it
        // is removed in onDestroy; otherwise the LiveData would keep this activity referenced.
        liveData.observeForever(observer)
        this.liveData = liveData
        val i2 = stateValue + 121
        stepCounter = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copied to a local so the mutable property can be smart-cast after the null check.
        val current = liveData
        if (current != null) {
            val i = stateValue + 125
            stepCounter = i % 128
            current.removeObserver(observer)
            val i2 = stateValue + 81
            stepCounter = i2 % 128
        }
    }

    /**
     * Overrides of BaseActivity hooks; the counter updates do not affect the returned constants.
     */
    override fun isDarkFont(): Boolean {
        val i = stepCounter + 3
        stateValue = i % 128
        val i2 = stateValue + 71
        stepCounter = i2 % 128
        return false
    }

    override fun isStatusBarColorTransparent(): Boolean {
        val i = stateValue + 65
        stepCounter = i % 128
        val i2 = stateValue + 47
        stepCounter = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
        return true
    }

    /**
     * Holds an application Context, the link to open and a nullable flag passed on as an extra.
     */
    class Launcher(
            private val application: Context,
            private val link: String,
            private val needCheckModel: Boolean?) {

        /**
         * Starts [RouterActivity] in a new task to resolve [link].
         * */
        fun launch() {
            val i = counter + 77
            step = i % 128
            val first: Intent = RouteResolver.router.createViewIntent(link)
            // NEW_TASK is required when startActivity is called on a non-activity Context such as
            // the application.
            first.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Redirects the router's view intent explicitly to RouterActivity, keeping the data it
            // was built with.
            first.setClass(application, RouterActivity::class.java)
            first.putExtra(
                    decrypt(Process.myTid().shr(22).minus(109).toByte(),
                    -181206143 - KeyEvent.getDeadChar(0, 0),
                    KeyEvent.keyCodeFromString("").toShort(), TextUtils.indexOf("", "", 0, 0).plus(932436372),
                            ViewConfiguration.getWindowTouchSlop().shr(8)),
                        needCheckModel
            )
            application.startActivity(first)
            val i2 = counter + 121
            step = i2 % 128
        }

        companion object {
            /**
             * State for the Launcher's decrypt; byteKeys starts empty and shortKeys null, and only
             * init assigns them here.
             */
            private var counter: Int
            private var shortKeys: ShortArray? = null
            private var keyExtra: Int
            private var keyBase: Int
            private var keyOffset: Int
            private var byteKeys: ByteArray
            private var step: Int

            init {
                byteKeys = byteArrayOf()
                keyOffset = 181206156
                keyExtra = -932436262
                keyBase = 16
                counter = 1
                step = 0
            }

            /**
             * If byteKeys is empty, returns the decimal forms of all five arguments concatenated
             * in order. Otherwise i2 plus keyBase gives the number of characters to produce, or -1
             * to read that length from the key table.
             */
            private fun decrypt(b: Byte, i: Int, s: Short, i1: Int, i2: Int): String {
                var shift = i2
                val builder = StringBuilder()
                if (byteKeys.isEmpty()) {
                    return builder.append(b).append(i).append(s).append(i1).append(i2).toString()
                }
                shift += keyBase
                val isByte = shift == -1
                if (!isByte) {
                    val i5 = counter + 43
                    step = i5 % 128
                }
                if (isByte) {
                    shift = if (byteKeys != null) {
                        val i5 = counter + 43
                        step = i5 % 128
                        if (i5 % 2 != 0) {
                            (byteKeys[i ushr keyOffset].toInt() shl keyBase).toByte().toShort().toInt()
                        } else {
                            (byteKeys[keyOffset + i] + keyBase).toByte().toInt()
                        }
                    } else {
                        (shortKeys!![keyOffset + i] + keyBase).toShort().toInt()
                    }
                }
                // The first character is i1 plus keyExtra. Each later character adds b xor (key +
                // s) to the previous one, reading keys from index downward. A length of zero or
                // less yields an empty string.
                if (shift > 0) {
                    var index = i + shift - 2 + keyOffset + if (isByte) {
                        val i3 = counter + 87
                        step = i3 % 128
                        1
                    } else {
                        0
                    }
                    var char = (i1 + keyExtra).toChar()
                    builder.append(char)
                    var j = 1
                    while (j < shift) {
                        val key = if (byteKeys != null) {
                            val keys = byteKeys
                            val tmpIndex = index
                            index--
                            (keys[tmpIndex] + s).toByte().toShort()
                        } else {
                            val tmpIndex = index
                            index--
                            (shortKeys!![tmpIndex] + s).toShort()
                        }
                        char = (char.toInt() + (b.toInt() xor key.toInt())).toChar()
                        builder.append(char)
                        j++
                        val i4 = counter + 37
                        step = i4 % 128
                    }
                }
                return builder.toString()
            }

        }

    }

    companion object {
        /**
         * Set by initKeys in the companion init before any decrypt call can use them.
         */
        private var keyFirst: Char = '\u0000'
        private var keyObtained: Char = '\u0000'
        private var keyUrl: Char = '\u0000'
        private var keyPackage: Char = '\u0000'
        private var stepCounter: Int = 1
        private var stateValue: Int = 0

        init {
            initKeys()
            val i = stepCounter + 3
            stateValue = i % 128
        }

        /**
         * Decodes input two characters at a time through CharPairCipher using the four key
         * characters. The input length must be even, because each step reads cs[i1 + 1].
         */
        private fun decrypt(cs: CharArray): String {
            val i = stepCounter + 43
            stateValue = i % 128
            // Empty input returns an empty string without touching the cipher.
            if (cs.isEmpty()) {
                return String(cs)
            }
            val cs1 = CharArray(cs.size)
            val cs2: CharArray
            if (i % 2 != 0) {
                // Only the first two slots of cs2 are read or written, whichever size is chosen.
                cs2 = CharArray(5)
            } else {
                cs2 = CharArray(2)
            }
            var i1 = 0
            while (i1 < cs.size) {
                cs2[0] = cs[i1]
                cs2[1] = cs[i1 + 1]
                CharPairCipher.decrypt(cs2, keyFirst, keyUrl, keyObtained, keyPackage)
                cs1[i1] = cs2[0]
                cs1[i1 + 1] = cs2[1]
                i1 += 2
                val i2 = stepCounter + 109
                stateValue = i2 % 128
            }
            // The first decoded character holds the result length, and the text starts at index 1.
            // For example, decoded chars [3, 'a', 'b', 'c'] give "abc".
            val s = String(cs1, 1, cs1[0].toInt())
            val i3 = stepCounter + 25
            stateValue = i3 % 128
            return s
        }

        /**
         * Called from the companion init, so the keys are set before any decrypt call.
         */
        private fun initKeys() {
            keyPackage = '\u4453'
            keyObtained = '\ub08c'
            keyFirst = '\u8c75'
            keyUrl = '\ued7b'
        }
    }

}
