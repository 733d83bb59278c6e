/*
 * Reacts to the result code the block-list view model publishes after a list fetch. The activity
 * registers it as a LiveData observer, and onChanged passes each value straight to handleResult. A
 * failure value logs a message, shows a toast and stops any pull-to-refresh. Any other non-null
 * value copies the view model's list into the activity, updates load-more from hasMore and ends
 * the refresh.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import android.view.ViewConfiguration
import com.galleza.lovemoons.viewmodel.BlockNetType
import com.quavatro.ingkee.logger.IKLog
import androidx.lifecycle.Observer as DataObserver
import o.ToastUtils as Notifier

/**
 * The type bound T : Int? lets the observed value go to handleResult's Int? parameter without a
 * cast.
 */
internal class BlockListTakeObserver<T : Int?> internal constructor(private val activity: BlockListActivity) :
    DataObserver<T> {
    companion object {
        private var lotteryOffset: Int = 147
        private var stateA: Int = 1
        private var useFlag: Boolean = true
        private var stateB: Int = 0
        private var keyChars: CharArray = charArrayOf()
        private var flagB: Boolean = true
    }

    override fun onChanged(o1: T) {
        val counter = stateA + 71
        stateB = counter % 128
        val even = if (counter % 2 != 0) 0 else 1
        handleResult(o1)
        // Deliberate fault when the counter comes out odd
        if (even != 1) {
            (null as Any?)!!.hashCode()
        }
    }

    /**
     * A null result skips both branches, so the list, load-more state and refresh indicator are
     * all left as they are.
     */
    fun handleResult(integer: Int?) {
        val counter = stateA + 113
        stateB = counter % 128
        if (counter % 2 != 0) {
            val trap = 14 / 0
        }
        if (integer != null) {
            // The value is compared with the ordinal of BlockNetType.FAIL, so the view model must
            // post ordinals rather than enum instances.
            if (integer == BlockNetType.FAIL.ordinal) {
                val failCounter = stateB + 117
                stateA = failCounter % 128
                IKLog.d(
                    decodeString(
                        null,
                        null,
                        byteArrayOf(),
                        127 - (ViewConfiguration.getTapTimeout() shr 16)
                    ).intern()
                )
                Notifier.show(
                    decodeString(
                        null,
                        null,
                        byteArrayOf(),
                        TextUtils.indexOf("", "") + 127
                    ).intern()
                )
                // On failure, an active refresh is finished so the indicator does not keep
                // spinning. The method then returns before the block list is touched, keeping the
                // previously shown entries.
                if (BlockListActivity.getRefreshHelper(activity).isRefreshing()) {
                    BlockListActivity.getRefreshHelper(activity).finishRefresh(0)
                }
                val returnCounter = stateA + 7
                stateB = returnCounter % 128
                if (returnCounter % 2 != 0) {
                    (null as Any?)!!.hashCode()
                }
                return
            }
            // takeBlockList is read once here and stored on the activity, where
            // BlockListRemoveRunnable later reads it back through getBlockList.
            BlockListActivity.setBlockList(activity, BlockListActivity.getViewModel(activity).takeBlockList())
            // Load-more stays enabled only while the view model reports hasMore, so the last page
            // turns further paging off.
            BlockListActivity.getRefreshHelper(activity).setEnableLoadMore(BlockListActivity.getViewModel(activity).hasMore)
            // finishRefresh is called only when a refresh is actually running, so results from a
            // load-more leave the refresh state alone.
            if (BlockListActivity.getRefreshHelper(activity).isRefreshing()) {
                BlockListActivity.getRefreshHelper(activity).finishRefresh(0)
            }
        }
        val endCounter = stateB + 61
        stateA = endCounter % 128
        if (endCounter % 2 == 0) {
            (null as Array<*>?)!!.size
        }
    }

    // Maps each entry, read back to front, through the character table
    private fun decodeString(iArr: IntArray?, cArr: CharArray?, bArr: ByteArray, i: Int): String {
        val counter = stateB + 121
        stateA = counter % 128
        // The table and offset are copied from the companion once, so all three branches use the
        // same values.
        val cArr2 = keyChars
        val i2 = lotteryOffset
        if (counter % 2 == 0) {
            (null as Any?)!!.hashCode()
        }
        // The branch is picked by flags rather than by which argument is non-null. While flagB is
        // true, only the byte array is read and the other two arguments are ignored.
        if (flagB) {
            val cArr3 = CharArray(bArr.size)
            var i4 = 0
            while (i4 < bArr.size) {
                val step = stateB + 55
                stateA = step % 128
                // For each byte b, the table index is b + i, and offset is subtracted from the
                // chosen character's code. For example, with i = 127, b = 2 reads keyChars[129].
                cArr3[i4] =
                    (cArr2[bArr[bArr.size - 1 - i4].toInt() + i].code - i2).toChar()
                i4 += 1
            }
            return String(cArr3)
        }
        // This branch and the final one dereference their array with !!, so they need a non-null
        // cArr or iArr respectively.
        if (useFlag) {
            val step = stateB + 95
            stateA = step % 128
            val cArr4 = CharArray(cArr!!.size)
            var i3 = 0
            while (i3 < cArr.size) {
                cArr4[i3] =
                    (cArr2[cArr[cArr.size - 1 - i3].code - i].code - i2).toChar()
                i3 += 1
            }
            return String(cArr4)
        }
        val cArr5 = CharArray(iArr!!.size)
        for (i4 in iArr.indices) {
            val step = stateA + 121
            stateB = step % 128
            cArr5[i4] = (cArr2[iArr[iArr.size - 1 - i4] - i].code - i2).toChar()
            val next = stateA + 113
            stateB = next % 128
        }
        return String(cArr5)
    }
}
