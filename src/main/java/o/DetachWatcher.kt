/*
 * Cancels an AttachScope's coroutine context when a view that was attached at scope creation
 * leaves the window. On detach it unregisters from firstView and cancels with a message ending in
 * anchor's string form. secondView is stored but not read. The message comes from a companion
 * decoder that builds each char from the one before it, a byte or short table, and the call's mask
 * and shift.
 */
package o

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel

/**
 * [DetachWatcher] removes itself and cancels [scope] when [firstView] is detached.
 */
class DetachWatcher(
    private val firstView: View,
    private val secondView: View,
    private val scope: AttachScope,
    private val anchor: View
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        val step = counter + 75
        counterMirror = step % 128
        val parity = step % 2
        val nextStep = counterMirror + 27
        counter = nextStep % 128
        val nextParity = nextStep % 2
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Removing the listener first keeps it from acting on any later detach of the same view.
        firstView.removeOnAttachStateChangeListener(this)
        val context = scope.coroutineContext
        val threadTime = SystemClock.currentThreadTimeMillis()
        // The mask is 0 whenever the thread time is zero or more (1 - 1). Position is 2067414409
        // plus the fling velocity's upper bits. Shift is 0 because lastIndexOf on an empty string
        // gives -1. First is 1880912224 less the scrollbar size's upper bits. The length seed is
        // -33 plus the touch slop's upper bits.
        val message = decode(
            (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toByte(),
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2067414409,
            (-1 - TextUtils.lastIndexOf("", '0')).toShort(),
            1880912224 - (ViewConfiguration.getScrollBarSize() shr 8),
            (ViewConfiguration.getWindowTouchSlop() shr 8) - 33
        ).intern()
        context.cancel(CancellationException(message + anchor.toString()))
        val step = counterMirror + 49
        counter = step % 128
        if (step % 2 != 0) {
            val quotient = 62 / 0
            return
        }
    }

    companion object {
        private val charOffset = -1880912124
        private var counterMirror = 1
        private var counter = 0
        private val lengthOffset = 52
        private val indexOffset = -2067414406
        private val shortKeys: ShortArray? = null
        private val byteKeys: ByteArray? = ByteArray(0)

        // Builds the text char by char, each one derived from the previous char and a table entry.
        private fun decode(mask: Byte, position: Int, shift: Short, first: Int, lengthSeed: Int): String {
            val builder = StringBuilder()
            // With a length seed of -33 the length is 19 (-33 + 52). Only a length of exactly -1
            // makes it come from the table instead.
            var length = lengthSeed + lengthOffset
            val fromTable: Int
            if (length != -1) {
                fromTable = 0
            } else {
                val step = counterMirror + 29
                counter = step % 128
                val parity = step % 2
                fromTable = 1
            }
            if (fromTable != 0) {
                val table = byteKeys
                if (table != null) {
                    val step = counter + 89
                    counterMirror = step % 128
                    length = (if (step % 2 == 0) table[position % indexOffset] - lengthOffset
                    else table[indexOffset + position] + lengthOffset).toByte().toInt()
                } else {
                    length = (shortKeys!![indexOffset + position] + lengthOffset).toShort().toInt()
                }
            }
            if (length > 0) {
                val step = counter + 79
                counterMirror = step % 128
                val parity = step % 2
                // The cursor starts at position + length - 2 + indexOffset, plus one when the
                // length came from the table. For example, position 2067414409 and length 19 give
                // 2067414426 - 2067414406 = 20.
                val base = position + length - 2 + indexOffset
                val adjust: Int
                if (fromTable != 0) {
                    adjust = 1
                } else {
                    val adjustStep = counter + 69
                    counterMirror = adjustStep % 128
                    val adjustParity = adjustStep % 2
                    adjust = 0
                }
                var cursor = base + adjust
                // The first char comes straight from first + charOffset and needs no table lookup.
                var current = (first + charOffset).toChar()
                builder.append(current)
                // The loop adds length - 1 more chars. In the adding branch, each one is the
                // previous char plus the table entry at the cursor with shift added, narrowed back
                // to a signed byte or short and xored with mask. The cursor then moves down by
                // one.
                for (count in 1 until length) {
                    val loopStep = counterMirror + 115
                    counter = loopStep % 128
                    val loopParity = loopStep % 2
                    val nextCursor: Int
                    val nextValue: Int
                    if (byteKeys == null) {
                        val table = shortKeys
                        nextCursor = cursor - 1
                        nextValue = current.code + ((table!![cursor] + shift).toShort().toInt() xor mask.toInt())
                    } else {
                        val branchStep = counterMirror + 41
                        counter = branchStep % 128
                        if (branchStep % 2 != 0) {
                            val table = byteKeys
                            nextCursor = cursor + 7
                            nextValue = current.code * ((table!![cursor] + shift).toByte().toInt() xor mask.toInt())
                        } else {
                            val table = byteKeys
                            nextCursor = cursor - 1
                            nextValue = current.code + ((table!![cursor] + shift).toByte().toInt() xor mask.toInt())
                        }
                    }
                    current = nextValue.toChar()
                    cursor = nextCursor
                    builder.append(current)
                }
            }
            // If length is zero or negative, the loop never runs and nothing is appended.
            return builder.toString()
        }
    }
}
