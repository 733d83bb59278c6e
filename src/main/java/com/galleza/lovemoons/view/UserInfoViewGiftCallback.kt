/*
 * Receives a gift list as a lifecycle observer, finds the gift section among the view's sections,
 * stores the list there as GiftData and asks the view to refresh. A section counts as the gift
 * section when its type is Type.Gift or its key equals a string built by decode, and decode also
 * builds the key for the new GiftData. The file-level seedA and seedB counters are shared by every
 * method here. Each call moves them forward modulo 128, and their parity picks branches in several
 * places.
 */
package com.galleza.lovemoons.view

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import com.galleza.lovemoons.bean.GiftBean

import androidx.lifecycle.Observer as DataObserver

/**
 * decode reads byteTable when it is set and otherwise indexes shortTable the same way.
 */
private var byteTable: ByteArray? = null
private var keyA = 1334582926
private var keyB = 1051548394

private var offset = 4574
private var shortTable = shortArrayOf()

private var seedA = 1
private var seedB = 0

/**
 * 用户礼物数据回调
 */
internal class UserInfoViewGiftCallback<T>(private val view: UserInfoView) : DataObserver<T> {
    override fun onChanged(data: T) {
        // Starting from seedA 1, seedB becomes 126. The later step is then 173, which sets seedA
        // to 45, and the odd step returns early.
        seedB = (seedA + 125) % 128
        processGifts(data as List<GiftBean>?)
        val step = seedB + 47
        seedA = step % 128
        if (step % 2 != 0) {
            return
        }
        (null as Array<Any>?)!!.size
    }

    fun processGifts(gifts: List<GiftBean>?) {
        val step = seedA + 49
        seedB = step % 128
        if (step % 2 != 0) {
            (null as UserInfoViewGiftCallback<*>?)!!.hashCode()
        }
        // A null list leaves every section untouched; only the counters move.
        if (gifts != null) {
            val content = UserInfoView.getSections(view)
            // 礼物
            content.firstOrNull {
                seedA = (seedB + 19) % 128
                val key = it.getKey()
                val xorKey = (33 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
                val elapsed = SystemClock.elapsedRealtimeNanos()
                // The type is compared first, and || short-circuits, so decode runs only for
                // sections whose type is not Gift.
                val matches = it.type == UserInfoView.Type.Gift || key ==
                    decode(
                        xorKey,
                        -1334582925 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1),
                        (TextUtils.lastIndexOf("", '0') - 22).toShort(),
                        -1051548292 - TextUtils.indexOf("", '0'),
                        -4571 - TextUtils.lastIndexOf("", '0', 0)
                    ).intern()
                if (matches) {
                    seedA = (seedB + 95) % 128
                }
                matches
            }?.let {
                it.setData(
                    UserInfoView.SectionData.GiftData(
                        decode(
                            (-45 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte(),
                            android.os.Process.getGidForName("") - 1334582922,
                            (7 - TextUtils.indexOf("", '0', 0)).toShort(),
                            View.MeasureSpec.getSize(0) - 1051522484,
                            (ViewConfiguration.getPressedStateDuration() shr 16) - 4570
                        ).intern(),
                        UserInfoView.Type.Gift,
                        gifts
                    )
                )
                UserInfoView.refreshSections(view)
            }
        }
        val tail = seedA + 51
        seedB = tail % 128
        if (tail % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }

    companion object {
        /**
         * 解码内置字符串
         */
        private fun decode(
            xorKey: Byte,
            index: Int,
            delta: Short,
            firstChar: Int,
            lengthKey: Int,
        ): String {
            // the tables are empty: a string made from the arguments stands for the text
            if (byteTable == null && shortTable.isEmpty()) return "$xorKey:$index:$delta:$firstChar:$lengthKey"
            val builder = StringBuilder()
            // A count of -1 means the length is read from the table entry at keyA + index instead.
            // That entry is added to offset and narrowed to a byte or short, so a table value can
            // give a zero or negative count and an empty result.
            var count = lengthKey + offset
            val fromTable: Int
            if (count != -1) {
                fromTable = 0
            } else {
                seedA = (seedB + 39) % 128
                fromTable = 1
            }
            if (fromTable != 0) {
                val bytes = byteTable
                count = if (bytes != null) {
                    (bytes[keyA + index] + offset).toByte().toInt()
                } else {
                    (shortTable[keyA + index] + offset).toShort().toInt()
                }
            }
            if (count > 0) {
                val start = index + count - 2 + keyA
                val extra: Int
                if (fromTable != 0) {
                    seedA = (seedB + 39) % 128
                    extra = 1
                } else {
                    extra = 0
                }
                var position = start + extra
                // The first character is firstChar + keyB. Each later character is the previous
                // one plus ((table entry + delta) XOR xorKey), with entries read walking backwards
                // from position. For a count of 3, the loop reads position and then position - 1,
                // where position is one higher when the count came from the table.
                var current = (firstChar + keyB).toChar()
                builder.append(current)
                for (i in 1 until count) {
                    val bytes = byteTable
                    val step: Int
                    if (bytes != null) {
                        seedA = (seedB + 53) % 128
                        step = (bytes[position] + delta).toByte().toInt()
                    } else {
                        step = (shortTable[position] + delta).toShort().toInt()
                    }
                    position--
                    current = (current.code + (step xor xorKey.toInt())).toChar()
                    builder.append(current)
                }
            }
            val result = builder.toString()
            seedA = (seedB + 41) % 128
            return result
        }
    }
}
