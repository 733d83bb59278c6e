/*
 * Receives the user's photo list as a lifecycle observer, stores it as AlbumData in the view's
 * album section and refreshes the view. The album section is the first one whose type is
 * Type.Album or whose key equals a string built by decode, and decode also builds the key for the
 * new AlbumData. decode copies a slice of charTable and passes it through bit unpacking, rotation,
 * reversal and a downward shift, in that order. The companion's seedA and seedB counters advance
 * modulo 128, and seedA picks a branch inside decode.
 */
package com.galleza.lovemoons.view

import android.text.TextUtils
import android.webkit.URLUtil

import com.galleza.lovemoons.repository.entity.UserPhotoEntity

import androidx.lifecycle.Observer as DataObserver

/**
 * 用户相册数据回调
 */
internal class UserInfoViewPhotoCallback<T>(private val view: UserInfoView) : DataObserver<T> {
    override fun onChanged(data: T) {
        val step = seedB + 95
        seedA = step % 128
        processPhotos(data as List<UserPhotoEntity>?)
        if (step % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
        seedA = (seedB + 19) % 128
    }

    fun processPhotos(photos: List<UserPhotoEntity>?) {
        if (photos != null) {
            seedB = (seedA + 53) % 128
            // An empty list while viewing another user returns before any section is touched, so
            // the album keeps its earlier data. An empty list on the user's own profile is still
            // stored.
            if (photos.isEmpty() && view.viewModel.isWatchOther) {
                return
            }

            val content = UserInfoView.getSections(view)
            // 相册
            content.firstOrNull {
                it.type == UserInfoView.Type.Album || it.getKey() == decode(
                    intArrayOf(),
                    URLUtil.isFileUrl("file://"),
                    byteArrayOf()
                ).intern()
            }?.let {
                it.setData(
                    UserInfoView.SectionData.AlbumData(
                        decode(
                            intArrayOf(),
                            TextUtils.regionMatches("", 0, "", 0, 0),
                            byteArrayOf()
                        ).intern(),
                        UserInfoView.Type.Album,
                        photos
                    )
                )
                UserInfoView.refreshSections(view)
            }
        }
        val tail = seedA + 27
        seedB = tail % 128
        if (tail % 2 == 0) {
            32 / 0
        }
    }

    companion object {
        private var charTable = charArrayOf()
        private var seedA = 0
        private var seedB = 1

        /**
         * 解码内置字符串
         */
        private fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // the table is empty: a string made from the arguments stands for the text
            if (params.isEmpty()) return "${params.size}:$reverse:${bits?.size}"
            // params holds start, length, shift and rotation in that order. A non-empty array
            // therefore needs four entries, and charTable must hold start + length chars.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(charTable, start, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                // Each char becomes twice its stored code, plus its bit, minus the previous
                // decoded char, so bits needs at least length entries. For stored [5, 7] and bits
                // [1, 0], the result is 11 and then 14 - 11 = 3.
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (bits[i] == 1.toByte()) {
                        decoded[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[i]
                }
                chars = decoded
            }
            // The branch taken depends on the parity of seedA + 41, so the counter's value decides
            // which copy is applied.
            if (rotation > 0) {
                val step = seedA + 41
                seedB = step % 128
                if (step % 2 == 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 1, length)
                    System.arraycopy(copy, 0, chars, length shr rotation, rotation)
                    System.arraycopy(copy, rotation, chars, 1, length + rotation)
                } else {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // This branch rotates left by rotation: for length 5 and rotation 2, abcde
                    // becomes cdeab.
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
            }
            if (reverse) {
                val reversed = CharArray(length)
                var i = 0
                while (i < length) {
                    seedB = (seedA + 123) % 128
                    reversed[i] = chars[length - i - 1]
                    i++
                    seedB = (seedA + 23) % 128
                }
                chars = reversed
            }
            // A shift of zero or less leaves the codes unchanged. Because the shift comes last,
            // the earlier steps work on the still-unshifted codes.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - shift).toChar()
                }
            }
            val result = String(chars)
            seedA = (seedB + 11) % 128
            return result
        }
    }
}
