/*
 * Handles a list of local image paths handed in as the result of an earlier step, running as a
 * suspend function that receives a coroutine scope. Only while the fragment is attached and has a
 * view, it either stops early (no paths, or the fragment already reports an error), dismissing the
 * loading dialog and showing a message, or starts a multi-file image upload. The success callback
 * checks the last upload result and the fragment's error state, then writes the returned ids into
 * the portrait and verify values and submits both. The upload request is tied to the fragment's
 * view lifecycle owner.
 */
package com.galleza.lovemoons.user.verify

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.networkretrofit.UploadType
import com.galleza.lovemoons.track.UploadImageTrack
import app.UploadResult
import util.JobBinder as LifecycleJobs
import o.ToastUtils as MessageHelper
import androidx.lifecycle.MutableLiveData as MutableValue
import o.StringCipher
import common.UploadedImages
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope

class UploadImagesWorkAsyncInvoke(
    private val fragment: UserVerifyInputFragment,
    private val loading: Dialog,
    private val progressListener: (Any?, Any?, Any?, Any?) -> Unit,
    private val result: Any?
) : suspend (CoroutineScope) -> Unit {
    override operator suspend fun invoke(scope: CoroutineScope) {
        // The cast checks only that the result is a List, not its element type; a null result
        // becomes null paths and takes the empty branch below.
        @Suppress("UNCHECKED_CAST")
        val paths = result as List<String>?
        if (!fragment.isDetached && fragment.view != null) {
            if (paths == null || paths.isEmpty()) {
                UserVerifyInputFragment.setUploading(fragment, false)
                loading.dismiss()
                MessageHelper.show(decodeString(charArrayOf()).intern())
                return
            }
            // An error already shown in the error view blocks the upload, and its text is reused
            // as the message.
            if (UserVerifyInputFragment.hasError(fragment)) {
                UserVerifyInputFragment.setUploading(fragment, false)
                loading.dismiss()
                val errorView =
                    fragment.findCachedViewById(R.id.error) as TextView
                MessageHelper.show(
                    errorView.text.toString()
                )
                return
            }

            val uploadType: UploadType = UploadType.IMAGE
            val success =
                fun(it: List<UploadResult>) {
                    // A detached fragment, or one without a view, leaves the loading dialog open
                    // and the upload flag unchanged.
                    if (fragment.isDetached) return
                    if (fragment.view != null) {
                        val lastRequest = it.lastOrNull()
                        // Only the last result's status is checked, so an earlier failed entry
                        // still passes when the last one succeeds.
                        if (lastRequest != null && !lastRequest.hasExpectedStatus()) {
                            UserVerifyInputFragment.setUploading(fragment, false)
                            loading.dismiss()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            MessageHelper.show(
                                decodeText(
                                    10 - View.combineMeasuredStates(0, 0),
                                    5 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    (30959 - elapsedRealtimeNanos.sign).toChar()
                                ).intern()
                            )
                            return
                        }

                        if (UserVerifyInputFragment.hasError(fragment)) {
                            UserVerifyInputFragment.setUploading(fragment, false)
                            loading.dismiss()
                            val errorView =
                                fragment.findCachedViewById(R.id.error) as TextView
                            MessageHelper.show(
                                errorView.text.toString()
                            )
                            return
                        }
                        // ids are matched to paths by position, so this relies on one result per
                        // path in the same order; a shorter result list throws
                        // IndexOutOfBoundsException at idsInfo[index].
                        val ids = it.map {
                            it.getDataOrEmpty()
                        }
                        val idsInfo = ids.toList()
                        for ((index, path) in paths.withIndex()) {
                            UploadImageTrack.upload(3, path, idsInfo[index])
                            UploadedImages.onUploaded(path)
                            // For paths [p, v] with portrait = p and verify = v, portrait becomes
                            // ids[0] and verify ids[1]; a path equal to both values updates only
                            // portrait.
                            when (path) {
                                fragment.qualifications.portrait.value ->
                                    (fragment.qualifications.portrait as MutableValue<String>).value =
                                        idsInfo[index]
                                fragment.qualifications.verify.value ->
                                    (fragment.qualifications.verify as MutableValue<String>).value =
                                        idsInfo[index]
                            }
                        }
                        loading.dismiss()
                        // Always two entries, portrait first, verify second; an unset value is
                        // sent as an empty string.
                        val result = arrayListOf(
                            (fragment.qualifications.portrait.value
                                ?: ""),
                            (fragment.qualifications.verify.value
                                ?: "")
                        )
                        UserVerifyInputFragment.submitVerify(fragment, result)
                    }
                }
            val requestResult =
                uploadType.uploadMultiFile(success, progressListener, *paths.toTypedArray())
            // Read only after the view check above, since the view lifecycle owner is unavailable
            // without a view.
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            LifecycleJobs.bindToLifecycle(requestResult, viewLifecycleOwner)
        }
    }

    companion object {
        private const val TEXT_KEY = 7156645177711083351L
        private val TEXT_DATA = charArrayOf()
        private const val STRING_KEY = -7025156179563663014L

        // Builds a string from a slice of TEXT_DATA, unmasked with TEXT_KEY and the given mask.
        private fun decodeText(offset: Int, length: Int, mask: Char): String {
            // Each output char is the stored char XOR i times TEXT_KEY XOR the mask, narrowed
            // through Int to Char so only the low 16 bits remain.
            val chars = CharArray(length)
            var i = 0
            while (i < length) {
                chars[i] = (TEXT_DATA[offset + i].code.toLong() xor (i * TEXT_KEY) xor mask.code.toLong())
                    .toInt().toChar()
                i++
            }
            return String(chars)
        }

        // Unmasks the given data; the first four chars serve as the key and are dropped.
        private fun decodeString(data: CharArray): String {
            val chars = StringCipher.decode(STRING_KEY, data)
            var i = 4
            while (i < chars.size) {
                // Key chars cycle with i % 4, so index 4 uses chars[0] and index 5 uses chars[1],
                // each combined with (i - 4) times STRING_KEY.
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * STRING_KEY))
                    .toInt().toChar()
                i++
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
