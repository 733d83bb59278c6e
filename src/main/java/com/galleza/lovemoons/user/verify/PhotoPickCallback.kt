/*
 * Takes the first photo of a pick result, logs its path, posts it to the fragment model's portrait
 * value and, depending on checkImage, tells UserVerifyInputFragment that the portrait upload
 * failed or succeeded, both with code 4001.
 */
package com.galleza.lovemoons.user.verify

import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.photoselector.album.PhotoInfo
import common.LogFormatter as LogFormat
import o.PairCipher
import common.PhotoPicker

class PhotoPickCallback(private val submit: UserVerifyInputFragment) : PhotoPicker.Callback {

    override fun onPicked(list: List<PhotoInfo>?) {
        if (list == null) return
        if (list.isEmpty()) return
        // A null or empty list, a null first entry or a null path ends the callback with nothing
        // posted.
        val photo = list[0] ?: return
        val path = photo.path ?: return
        IKLog.d(LogFormat.format(decode(charArrayOf()).intern() + path))
        submit.model
                .portrait.postValue(path)
        if (!checkImage(path, 0, false)) {
            UserVerifyInputFragment.onPortraitUploadFailed(submit,
                    4001,
                    decode(charArrayOf()).intern())
        } else {
            UserVerifyInputFragment.onPortraitUploaded(submit,
                    4001)
        }
    }

    companion object {
        private const val KEY_0 = '\ua351'
        private const val KEY_1 = '\u770f'
        private const val KEY_2 = '\u2251'
        private const val KEY_3 = '\u15e8'

        // Decodes an encrypted string literal pair by pair; the first char holds the length
        private fun decode(data: CharArray): String {
            val out = CharArray(data.size)
            val pair = CharArray(2)
            var i = 0
            // Two chars are read per step, so data needs an even size; PairCipher.decrypt rewrites
            // each pair, which is then copied back to the same positions.
            while (i < data.size) {
                pair[0] = data[i]
                pair[1] = data[i + 1]
                PairCipher.decrypt(pair, KEY_0, KEY_1, KEY_2, KEY_3)
                out[i] = pair[0]
                out[i + 1] = pair[1]
                i += 2
            }
            // The first decoded char gives the length: if out[0] has code 3, the result is out[1]
            // through out[3].
            return String(out, 1, out[0].code)
        }
    }
}
