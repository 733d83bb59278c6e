/*
 * A SmartRefreshLayout footer that inflates a fixed layout into itself and answers the
 * RefreshFooter callbacks with constant results: it moves by translation, refuses horizontal drag,
 * returns 0 from onFinish and accepts the no-more-data state. Nearly every callback first updates
 * the two shared counters in the companion object, and the parity of those counters picks which
 * branch runs. Some callbacks also pass computed offset, size and mask values to decode, which
 * builds a string from the shared encodedChars table and interns it.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.galleza.lovemoons.R
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshFooter

class SoulMatchRefreshFooter : ConstraintLayout, RefreshFooter {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val view = this
        View.inflate(context, R.layout.footer_soulmatch_refresh, view)
    }

    override fun getView(): View {
        // Each counter update adds an odd constant to the other counter, so evenCounter is even at
        // both checks below and the method always returns this.
        evenCounter = (oddCounter + 21) % 128
        if (evenCounter % 2 != 0) {
            val quotient = 67 / 0
        }
        evenCounter = (oddCounter + 3) % 128
        if (evenCounter % 2 != 0) {
            (null as SoulMatchRefreshFooter?)!!.hashCode()
        }
        return this
    }

    /**
     * Translate makes the refresh layout move the footer along with the content, and the counter
     * updates in the also block do not change the returned style.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate.also {
        oddCounter = (evenCounter + 107) % 128
        evenCounter = (oddCounter + 49) % 128
    }

    public override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {
        // After this line evenCounter is even, so the guarded block is skipped and only the
        // counter changes.
        evenCounter = (oddCounter + 13) % 128
        if ((evenCounter % 2 == 0).not()) {
            val length = (null as Array<Any>?)!!.size
        }
    }

    /**
     * Returning false makes the refresh layout skip horizontal drag for this footer; the two
     * updates keep each counter's parity.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        evenCounter = (oddCounter + 111) % 128
        oddCounter = (evenCounter + 43) % 128
        return false
    }

    public override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // The kernel, height and maxDragHeight are not stored; only the counters change and decode
        // runs once with values computed at call time.
        oddCounter = (evenCounter + 81) % 128
        val threadTime = SystemClock.currentThreadTimeMillis()
        decode(
            20 - (ViewConfiguration.getPressedStateDuration() shr 16),
            6 - TextUtils.indexOf("", ""),
            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 49318).toChar()
        ).intern()
        oddCounter = (evenCounter + 81) % 128
    }

    public override fun onReleasing(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        evenCounter = (oddCounter + 89) % 128
        if ((evenCounter % 2 == 0).not()) {
            (null as SoulMatchRefreshFooter?)!!.hashCode()
        }
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        evenCounter = (oddCounter + 119) % 128
    }

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, extendHeight: Int) {
        evenCounter = (oddCounter + 3) % 128
    }

    public override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        evenCounter = (oddCounter + 13) % 128
        // With evenCounter even, only the first decode call runs.
        if (evenCounter % 2 == 0) {
            decode(
                TextUtils.lastIndexOf("", '0') + 8,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 13,
                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
            ).intern()
        } else decode(
            8 % TextUtils.lastIndexOf("", 'f'),
            (ViewConfiguration.getMaximumDrawingCacheSize() ushr 61) + 84,
            (TextUtils.lastIndexOf("", '\u0019', 1, 1) * -1).toChar()
        ).intern()
    }

    public override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        evenCounter = (oddCounter + 101) % 128
        var result = 0
        // Because evenCounter is even here, only the first branch runs and result stays 0, so the
        // method returns 0 for both success and failure.
        if (evenCounter % 2 == 0) {
            decode(
                (ViewConfiguration.getPressedStateDuration() shr 16) + 7,
                Color.rgb(0, 0, 0) + 16777229,
                (TextUtils.indexOf("", '0', 0) + 1).toChar()
            ).intern()
        } else {
            decode(
                6 shr (ViewConfiguration.getPressedStateDuration() ushr 26),
                Color.rgb(1, 1, 1) + 16777229,
                (1 - TextUtils.indexOf("", 'v', 0)).toChar()
            ).intern()
            result = 1
        }
        oddCounter = (evenCounter + 53) % 128
        return result
    }

    override fun setPrimaryColors(vararg colors: Int) {
        // The colors are ignored; oddCounter is odd after this line, so the else branch supplies
        // offset, size and mask.
        oddCounter = (evenCounter + 111) % 128
        val offset: Int
        val size: Int
        val mask: Int
        if (oddCounter % 2 == 0) {
            offset = 47 / TextUtils.indexOf("", ',', 0, 0)
            size = 93 ushr (ViewConfiguration.getTouchSlop() + 113)
            mask = 47459 shl (ViewConfiguration.getMaximumDrawingCacheSize() + 38)
        } else {
            offset = TextUtils.indexOf("", '0', 0, 0) + 27
            size = (ViewConfiguration.getTouchSlop() shr 8) + 6
            mask = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 47459
        }
        decode(offset, size, mask.toChar()).intern()
        evenCounter = (oddCounter + 29) % 128
    }

    public override fun onPulling(percent: Float, offset: Int, extendHeight: Int, maxDragHeight: Int) {
        evenCounter = (oddCounter + 67) % 128
        // evenCounter is even here, so pulling changes nothing but the counter.
        if (evenCounter % 2 != 0) {
            val quotient = 11 / 0
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        oddCounter = (evenCounter + 35) % 128
        oddCounter = (evenCounter + 103) % 128
        // oddCounter is odd after the second update, so the guarded call is skipped and the method
        // always returns true.
        if (oddCounter % 2 == 0) {
            (null as SoulMatchRefreshFooter?)!!.hashCode()
        }
        return true
    }

    private companion object {
        // Branch counters: evenCounter always stays even and oddCounter odd, so the guarded branches never run.
        private var evenCounter: Int = 0
        private var oddCounter: Int = 1
        /**
         * key is used only in decode's active branch, where it is multiplied by each character
         * index.
         */
        var key: Long = -6665232164405669697L
        val encodedChars = charArrayOf(
            'c', '\u90d0', '\u2110', '\ub249', '\u4299', '\ud3c3', '\u640e', 'r',
            '\u90da', '\u2118', '\ub24f', '\u4299', '\ud3c8', '\u6412', '\uf575', '\u8599', '\u16ce', '\ua719',
            '\u3840', '\uc880', '\uc0cc', '\u507d', '\ue1ab', '\u72f4', '\u823e', '\u1370', '\ub900', '\u29b3',
            '\u9871', '\u0b31', '\ufbed', '\u6aab'
        )

        // Builds a string of the given size from encodedChars starting at offset.
        private fun decode(offset: Int, size: Int, mask: Char): String {
            // Callers must keep offset plus size within encodedChars, or the table read throws an
            // index error.
            var strBuff = CharArray(size)
            oddCounter = (evenCounter + 35) % 128
            // oddCounter is odd after the update above, so i starts at 0.
            var i = if (oddCounter % 2 == 0) 1 else 0
            while (i < size) {
                oddCounter = (evenCounter + 73) % 128
                // This test is always true, so each pass takes the xor branch and i advances by
                // one until size is reached.
                if ((oddCounter % 2 == 0).not()) {
                    // Character i is the table char at offset + i, xored with i times key and with
                    // mask, then cut back to a Char; for i = 0 the key term is zero, so only mask
                    // alters that first char.
                    strBuff[i] = (encodedChars[offset + i].code.toLong() xor (i * key) xor mask.code.toLong()).toInt().toChar()
                    i++
                } else {
                    strBuff[i] = (encodedChars[offset shl i].code.toLong() + (i - key) and mask.code.toLong()).toInt().toChar()
                    i += 16
                }
            }
            // Every slot was filled, so the string has exactly size characters.
            return strBuff.concatToString()
        }

    }
}
