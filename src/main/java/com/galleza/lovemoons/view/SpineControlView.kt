/*
 * Hosts a Spine renderer inside a FrameLayout, building it lazily on the first global layout after
 * the view is attached or shown again, and tearing it down when the view is hidden. Attaching or
 * turning visible calls startListening, which registers the layout listener once. That listener
 * runs detachSpine, which swaps in a fresh SpineRenderer, reapplies the stored callback, adjusts
 * the first child's layout params and reloads the stored url. load, pauseSpine and release act on
 * whichever renderer exists, and renderer failures are reported to CrashReport rather than thrown.
 */
package com.galleza.lovemoons.view

import android.content.ClipDescription
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.widget.FrameLayout
import com.quavatro.ingkee.logger.IKLog
import com.tencent.bugly.crashreport.CrashReport
import org.cocos2dx.lib.SpineHeadEntity
import o.CipherUtil
import support.SpineConfigs
import support.SpineRenderer
import common.LogFormatter as TagFormatter

class SpineControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until the first global layout after arming, and again after release; load called before
     * then only records the url.
     */
    private var spineRenderer: SpineRenderer? = null
    private var url = ""
    private var callback: ((String) -> Unit)? = null
    /**
     * True from registration until release, so after detachSpine has run, startListening does
     * nothing until the view is released and re-armed.
     */
    private var listening = false
    /**
     * Stays registered until detachSpine removes it, so in practice it fires once per arming.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        IKLog.i(
            TagFormatter.format(
                decodeKeys(intArrayOf(), AndroidCharacter.getEastAsianWidth('0') + 33).intern()
            )
        )
        detachSpine()
    }

    var completeLis: ((String) -> Unit)?
        get() = callback
        set(value) {
            // Forwarded to a live renderer now and stored so that a renderer created later in
            // detachSpine receives the same callback.
            spineRenderer?.setCallback(value)
            callback = value
        }

    fun load(url: String, list: List<SpineHeadEntity>? = null) {
        // Stored before the null check so a renderer built later can still load it.
        this.url = url
        spineRenderer ?: return
        pauseSpine()
        if (childCount > 0) {
            // Lays the first child out at this view's full measured size before the load.
            getChildAt(0).layout(0, 0, measuredWidth, measuredHeight)
        }
        try {
            spineRenderer?.load(url, list)
        } catch (e: Exception) {
            // The exception is reported and swallowed, so callers never see a load failure.
            CrashReport.postCatchedException(
                Exception(
                    decodeString(intArrayOf(), PhoneNumberUtils.isDialable('0'), byteArrayOf()).intern(),
                    e
                )
            )
        }
    }

    fun pauseSpine() {
        val spineRenderer = spineRenderer ?: return
        try {
            spineRenderer.pause()
        } catch (e: Exception) {
            CrashReport.postCatchedException(
                Exception(
                    decodeString(intArrayOf(), !KeyEvent.isGamepadButton(0), byteArrayOf()).intern(),
                    e
                )
            )
        }
    }

    /**
     * Destroys the renderer, drops it, clears the listening flag and removes all children, so a
     * later attach or show starts from scratch.
     */
    fun release() {
        val spineRenderer = spineRenderer ?: return
        try {
            spineRenderer.destroy()
        } catch (e1: Exception) {
            // A failed destroy is only reported; the cleanup below still runs.
            CrashReport.postCatchedException(
                Exception(
                    decodeString(intArrayOf(), !ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern(),
                    e1
                )
            )
        }
        this.spineRenderer = null
        listening = false
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startListening()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be an ancestor, so hiding any parent (INVISIBLE or GONE) also releases
        // the renderer.
        if (visibility != View.VISIBLE) {
            release()
        } else {
            startListening()
        }
    }

    private fun startListening() {
        if (listening) return
        run {
            // run is inline, so this return leaves startListening itself; a detached view
            // registers nothing and onAttachedToWindow retries later.
            if (!isAttachedToWindow) return
        }
        listening = true
        run {
            IKLog.i(TagFormatter.format(decodeString(intArrayOf(), !Gravity.isVertical(0), null).intern()))
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    private fun detachSpine() {
        // Removed first so the listener does not rebuild the renderer on every later layout pass.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        // The previous renderer exits before a new one replaces it.
        spineRenderer?.doExitView()
        spineRenderer = null
        run {
            spineRenderer = SpineRenderer(
                context,
                this@SpineControlView,
                SpineConfigs.config(context)
            )
        }
        spineRenderer?.setCallback(callback)
        if (childCount > 0) {
            // The params are changed in place without calling setLayoutParams.
            val lp = getChildAt(0).layoutParams as LayoutParams
            lp.height = measuredHeight
            lp.gravity = Gravity.BOTTOM
        }
        // A blank or whitespace-only url leaves the new renderer created but empty.
        if (url.isBlank()) {
            return
        }
        try {
            spineRenderer?.load(url, null)
        } catch (e: Exception) {
            CrashReport.postCatchedException(
                Exception(
                    decodeString(intArrayOf(), URLUtil.isAboutUrl("about:"), byteArrayOf()).intern(),
                    e
                )
            )
        }
    }

    companion object {
        private val obtained = charArrayOf()
        private val keyTable = intArrayOf()

        // Unpacks pairs of ints into four chars each and deciphers them with the key table.
        private fun decodeKeys(keys: IntArray, len: Int): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (keys.isEmpty()) return keys.joinToString(",", "[", "$len]")
            // For example, an int 0x00410042 fills two block slots with 'A' then 'B' before the
            // cipher step; keys needs an even size because each pass reads two ints.
            val block = CharArray(4)
            val out = CharArray(keys.size shl 1)
            // Cloned so CipherUtil.process can work on a copy and leave the shared table
            // unchanged.
            val keyCopy = keyTable.clone()
            var index = 0
            while (index < keys.size) {
                block[0] = (keys[index] shr 16).toChar()
                block[1] = keys[index].toChar()
                block[2] = (keys[index + 1] shr 16).toChar()
                block[3] = keys[index + 1].toChar()
                CipherUtil.process(block, keyCopy, false)
                val outIndex = index shl 1
                out[outIndex] = block[0]
                out[outIndex + 1] = block[1]
                out[outIndex + 2] = block[2]
                out[outIndex + 3] = block[3]
                index += 2
            }
            // The output holds two chars per int, and len trims it to the wanted length.
            return String(out, 0, len)
        }

        // Takes a slice of the char table, then optionally unmixes, rotates, reverses and shifts it.
        private fun decodeString(keys: IntArray, flag: Boolean, bytes: ByteArray?): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (keys.isEmpty()) return keys.joinToString(",", "[", "$flag]")
            // keys holds offset, length, shift and rotation in that order.
            val offset = keys[0]
            val len = keys[1]
            val rotation = keys[3]
            val shift = keys[2]
            var chars = CharArray(len)
            System.arraycopy(obtained, offset, chars, 0, len)
            if (bytes != null) {
                val decoded = CharArray(len)
                var previous = 0.toChar()
                for (i in 0 until len) {
                    // Each char becomes twice its code, plus the byte flag, minus the previous
                    // result: codes 3 then 5 with flags 1 then 0 give 7, then 10 − 7 = 3.
                    decoded[i] = if (bytes[i].toInt() == 1) ((chars[i].code shl 1) + 1 - previous.code)
                        .toChar() else ((chars[i].code shl 1) - previous.code).toChar()
                    previous = decoded[i]
                }
                chars = decoded
            }
            // Rotates left by rotation places: "abcde" with rotation 2 becomes "cdeab".
            if (rotation > 0) {
                val copy = chars.copyOf()
                System.arraycopy(copy, 0, chars, len - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, len - rotation)
            }
            if (flag) {
                val reversed = CharArray(len)
                for (i in 0 until len) reversed[i] = chars[len - i - 1]
                chars = reversed
            }
            if (shift > 0) {
                // Each char's code is lowered by the shift after any reversal.
                for (i in 0 until len) chars[i] = (chars[i].code - keys[2]).toChar()
            }
            return String(chars)
        }
    }
}
