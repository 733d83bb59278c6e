/*
 * Handles a press on a risk-control dialog by dispatching on the action string url. The string's
 * hash code picks a branch, and the full string is then compared with text produced by the private
 * decode helper, so a matching hash alone starts nothing. One match opens PhoneAuthDialog with
 * extraA; the other launches RealNameAuthActivity with both extras and finishes the owning
 * activity. The companion counters stateA and stateB are mutable state shared by every click and
 * every decode call.
 */
package com.galleza.lovemoons.riskcontrol

import android.content.DialogInterface
import android.graphics.PointF
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.riskcontrol.phone.PhoneAuthDialog
import com.galleza.lovemoons.riskcontrol.realname.RealNameAuthActivity
import kotlin.math.sign

internal class ActionClickListener(
    private val owner: RiskControlActivity,
    private val url: String,
    private val activity: FragmentActivity,
    private val extraA: String,
    private val extraB: String
) : DialogInterface.OnClickListener { override fun onClick(di: DialogInterface, i: Int) {
        val i2 = stateA + 51
        stateB = i2 % 128
        val hashCode = url.hashCode()
        if (i2 % 2 != 0) {
            // Throws NullPointerException on this branch
            (null as ActionClickListener).hashCode()
        }
        when (hashCode) {
            114009 -> {
                // PointF.length(0, 0) is 0, so the sign expression gives 0 and the first decode
                // argument is the byte 100.
                val length = PointF.length(0.0f, 0.0f)
                if (url == decode(
                        ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 100).toByte(),
                        -805544159 - (Process.myTid() shr 22),
                        (74 - MotionEvent.axisFromString("")).toShort(),
                        317605922 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
                        -90 - View.resolveSizeAndState(0, 0, 0)
                    ).intern()
                ) {
                    // Only an exact string match opens the phone dialog, and in this branch the
                    // owner activity stays open.
                    PhoneAuthDialog(activity, extraA).start()
                }
            }

            3050020 -> {
                // The result of convertQuartSecToDecDegrees(0) is 0.0, so the sign expression
                // gives 0 and the first decode argument is the byte -60.
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                if (url == decode(
                        ((if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) - 60).toByte(),
                        (ViewConfiguration.getLongPressTimeout() shr 16) - 805544163,
                        (-89 - (Process.myTid() shr 22)).toShort(),
                        KeyEvent.getModifierMetaStateMask().toByte() + 317605908,
                        -89 - Process.getElapsedCpuTime().sign
                    ).intern()
                ) {
                    RealNameAuthActivity.Launcher(activity, extraA, extraB).start()
                    // The owner is finished only after the real-name screen has been started, so
                    // it is no longer on the back stack.
                    owner.finish()
                }
            }

            else -> {
                // Actions with an unmatched hash show nothing; only the counters change.
                val i3 = stateB + 111
                stateA = i3 % 128
                i3 % 2
            }
        }
    }

    companion object {
        /**
         * offset, charKey and indexBias feed the index and character arithmetic in decode, and
         * byteTable is read in preference to shortTable whenever it is non-null.
         */
        private var offset: Int = 89
        private var stateA: Int = 1
        private var stateB: Int = 0
        private var charKey: Int = -317605808
        private var shortTable: ShortArray? = null
        private var indexBias: Int = 805544163
        private var byteTable: ByteArray? = ByteArray(0)

        // Decodes an encoded string from the byte or short table
        private fun decode(b: Byte, i: Int, s: Short, i1: Int, i2: Int): String {
            // the tables are empty in this tree: a string made from the arguments stands in for the text
            if (byteTable?.isEmpty() != false && shortTable == null) return "$b,$i,$s,$i1,$i2"
            val sb = StringBuilder()
            // The result length is i2 + offset; with offset 89, an i2 of -90 gives -1, and the
            // length is then read from the table at indexBias + i instead.
            var i3 = i2 + offset
            val i4 = if (i3 == -1) 1 else 0
            if (i4 != 0) {
                val bt = byteTable
                i3 = if (bt != null) {
                    (bt!![indexBias + i] + offset).toByte().toInt()
                } else {
                    (shortTable!![indexBias + i] + offset).toShort().toInt()
                }
            }
            // A length of zero or below skips the loop and returns an empty string.
            if (i3 > 0) {
                val i5 = stateB + 113
                stateA = i5 % 128
                val i6 = if (i5 % 2 == 0) 1 else 0
                val i7: Int
                val i8: Int
                // The starting table index depends on the parity of stateB + 113, so identical
                // arguments can start reading at different positions depending on the shared
                // counter state.
                if (i6 != 1) {
                    i7 = i + i3 - 2 + indexBias
                    i8 = i4
                } else {
                    i8 = i4
                    i7 = i % i3 + 3 - indexBias
                }
                var i9 = i7 + i8
                // The first char comes from i1 + charKey alone; each later char adds (table entry
                // + s) xor b to the previous char, so every char depends on all the chars before
                // it.
                var copy = (i1 + charKey).toChar()
                sb!!.append(copy)
                var i10 = 1
                while (true) {
                    if (i10 >= i3) {
                        return sb!!.toString()
                    }
                    val copy2 = copy
                    val bt = byteTable
                    val i11: Int
                    val copy3: Int
                    if (bt != null) {
                        val i12 = stateB + 13
                        stateA = i12 % 128
                        // The table is walked backwards, one entry per output char, until i3 chars
                        // have been appended.
                        i11 = i9 - 1
                        copy3 = (bt!![i9] + s).toByte().toShort().toInt()
                    } else {
                        i11 = i9 - 1
                        copy3 = (shortTable!![i9] + s).toShort().toInt()
                    }
                    copy = (copy2 + (copy3 xor b.toInt())).toChar()
                    i9 = i11
                    sb!!.append(copy)
                    i10++
                    val i12 = stateA + 103
                    stateB = i12 % 128
                }
            }
            return sb!!.toString()
        }
    }
}
