/*
 * Carries an image post forward once its media uploads finish. If the last upload result is
 * missing or lacks the expected status, it toasts an error, dismisses the loading dialog and sends
 * a stage-2 failure track. Otherwise it turns each result into a media bean, records an upload
 * track for each source path and asks TimelinePostDialog to create the post with the job's text.
 * User-facing strings come from a private decrypt helper keyed by a fixed long.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostCreateBean
import com.galleza.lovemoons.http.ApiPostCreateMediasBean
import com.galleza.lovemoons.track.PostStageResultTrack
import com.galleza.lovemoons.track.UploadImageTrack
import com.galleza.lovemoons.util.MediaType
import o.StringCipher as StringCrypto
import o.ToastUtils
import app.UploadResult

internal class UploadResultCallback(
    private val result: List<String>,
    private val work: UploadWork
) : (List<UploadResult>) -> Unit {
    override fun invoke(uploadResults: List<UploadResult>) {
        val lastUploadResult = uploadResults.lastOrNull()
        // Only the last result is checked, and an empty list counts as a failure.
        if (lastUploadResult == null || !lastUploadResult.hasExpectedStatus()) {
            ToastUtils.show(decrypt(charArrayOf()).intern())
            work.job.loading.dismiss()

            PostStageResultTrack().apply {
                stage = 2
                type = MediaType.IMAGE.ordinal
                code = -1
                error = decrypt(charArrayOf()).intern()
                send()
            }
            // Returning here means no post is created.
            return
        }
        val mediaList = uploadResults.map(UploadResult::getDataOrEmpty).map(::ApiPostCreateMediasBean)
        // mediaList is read at the same positions as result, so it needs at least as many entries
        // in matching order. Otherwise the lookup throws.
        for ((index, mediaUrl) in result.withIndex()) {
            UploadImageTrack.upload(
                2,
                mediaUrl,
                mediaList[index].url
            )
        }
        TimelinePostDialog.createPost(
            work.job.dialog,
            work.job.loading,
            ApiPostCreateBean(
                text = work.job.content,
                images = mediaList,
                type = MediaType.IMAGE.ordinal
            )
        )
    }

    private companion object {
        private const val STRING_KEY = -4493831608099411125L

        // The first four chars of the expanded buffer serve as a rolling key for the rest.
        private fun decrypt(chars: CharArray): String {
            val buffer = StringCrypto.decode(STRING_KEY, chars)
            // Characters 0 to 3 of the buffer act as the key and are not themselves transformed.
            var i = 4
            while (i < buffer.size) {
                val mixed = (buffer[i].code xor buffer[i % 4].code).toLong()
                // Each later character is XORed with key character i % 4 and then with (i - 4) ×
                // STRING_KEY, truncated to a char. For example, i = 5 uses key character 1 and 1 ×
                // STRING_KEY.
                buffer[i] = (mixed xor ((i - 4).toLong() * STRING_KEY)).toInt().toChar()
                i++
            }
            // The four key characters are dropped from the returned string.
            return String(buffer, 4, buffer.size - 4)
        }
    }
}
