/*
 * Handles clicks in one of two modes, fixed by which public constructor built the listener. The
 * card constructor leaves wallView null, so onClick returns if ClickGuard blocks the view,
 * otherwise launches UrlCoroutine with this listener and the view on the main dispatcher and binds
 * the job with bindTo. The wall-view constructor instead runs the shouldIgnoreClick check,
 * launches an empty coroutine, builds and interns a string through buildText, and binds the job
 * with bindToView. The companion's key tables and counters are shared by every instance.
 */
package com.galleza.lovemoons.view

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickChecks
import util.ClickGuard
import util.JobBinder
import util.JobBinder as ViewJobs

/**
 * Both public constructors delegate here; wallView being null is what selects the card mode in
 * onClick.
 */
class UrlClickListener private constructor(
    private val wallView: IMGiftWallView?,
    private val cardName: String?,
    val index: Int,
    private val cardList: Array<CardBean?>?,
    private val cardUser: UserModel?,
    val position: Int
) : View.OnClickListener {

    constructor(wallView: IMGiftWallView) : this(wallView, null, 0, null, null, 0)

    constructor(name: String, index: Int, cards: Array<CardBean?>, user: UserModel, position: Int) :
        this(null, name, index, cards, user, position)

    /**
     * Valid only on listeners built with the card constructor; on a wall-view listener the !!
     * throws NullPointerException, as it does for cards and user below.
     */
    val name: String
        get() = cardName!!

    val cards: Array<CardBean?>
        get() = cardList!!

    val user: UserModel
        get() = cardUser!!

    /**
     * buildText reads byteKeys while it is non-null and falls back to shortKeys only when byteKeys
     * is null.
     */
    companion object {
        private var byteKeys: ByteArray? = byteArrayOf(-111, -11, -101, -106)
        private var charBase: Int = 1771400458
        private var indexOffset: Int = -25057705
        private var shiftBase: Int = 115
        private var shortKeys: ShortArray? = null

        private var numState = 1
        private var urlState  = 0
    }

    override fun onClick(view: View) {
        // A null wallView means the card constructor was used, so the coroutine gets this listener
        // and the view.
        if (wallView == null) {
            if (ClickGuard.isBlocked(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main, block = UrlCoroutine(this@UrlClickListener, view))
            JobBinder.bindTo(job, view)
            return
        }
        var fip = 11
        // Example: with urlState 0, numState becomes 11.
        numState = (urlState + fip) % 128
        val parity = numState % 2
        if ((ClickChecks.shouldIgnoreClick(view))) {
            return
        }
        fip = 29

        val buttonDate = GlobalScope.launch(Dispatchers.Main) {
        }
        // Every argument is built from framework calls with constant inputs, so each click passes
        // the same values.
        buildText(
            (View.resolveSize(0, 0) - 90).toByte(),
            PhoneNumberUtils.toaFromString("") + 25057576,
            ((ViewConfiguration.getWindowTouchSlop() shr 8) - 65).toShort(),
            TextUtils.lastIndexOf("", '0', 0, 0) - 1771400339,
            -116 - View.MeasureSpec.getMode(0)
        ).intern()
        ViewJobs.bindToView(buttonDate, view)
        // Advances urlState from numState by 29, keeping it in 0..127.
        urlState = (numState + fip) % 128
        if (urlState % 2 != 0) {
            (null as UrlClickListener).hashCode()
        }
    }

    // Rebuilds a string from the key table: the first char comes from the base, each next one adds a key delta.
    private fun buildText(beforeShift: Byte, charBasePrefix: Int, shiftPrefix: Short, charSourcePrefix: Int, charSourceIndex: Int): String {
        val stringBuilder = StringBuilder()
        // shiftedIndex is the char count unless it equals -1; for example, charSourceIndex -116
        // plus shiftBase 115 gives -1, so the count is read from the key table slot at
        // charBasePrefix + indexOffset.
        val shiftedIndex = charSourceIndex + shiftBase
        val isLegacyMode = shiftedIndex == -1
        val shiftedBytes: Int = if (isLegacyMode) {
           if ( byteKeys != null) {
                numState = (urlState + 75) % 128
                (byteKeys!!.get(charBasePrefix + indexOffset) + shiftBase).toByte().toInt()
           } else {
               (shortKeys!![charBasePrefix + indexOffset] + shiftBase).toShort().toInt()
           }
        } else shiftedIndex
        // A count of zero or less skips the loop and returns an empty string.
        if (shiftedBytes > 0) {
            // The index starts at the end of the delta window and walks backward; in table-count
            // mode the +1 keeps the count slot itself out of the window.
            var windowIndex = charBasePrefix + shiftedBytes - 2 + indexOffset + if (isLegacyMode) 1 else 0
            var firstSourceToken = ((charSourcePrefix + charBase).toChar())
            stringBuilder.append(firstSourceToken)
            for (i in 1 until shiftedBytes) {
                if (byteKeys != null) {
                    numState = (urlState + 25) % 128
                    // Each char is the previous code plus the byte-narrowed key delta xor
                    // beforeShift, so one wrong delta shifts every later char; toChar wraps the
                    // sum modulo 65536.
                    firstSourceToken = ((firstSourceToken.code + ((((byteKeys!!.get(windowIndex--) + shiftPrefix).toByte().toInt()) xor beforeShift.toInt()).toShort())).toChar())
                } else {
                    firstSourceToken = (firstSourceToken.code + (((shortKeys!![windowIndex--] + shiftPrefix).toShort().toInt()) xor beforeShift.toInt())).toChar()
                }
                stringBuilder.append(firstSourceToken)
            }
        }
        // The result holds exactly shiftedBytes chars when the count is positive.
        return stringBuilder.toString()
    }
}
