/*
 * Passes upload progress callbacks to a progress dialog, showing only the percentage.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.voice.widget.UploadProgressDialog

/**
 * 进度回调监听
 */
internal class LoadingProgressListener(
    private val loading: UploadProgressDialog
) : (Long, Long, Float, Long) -> Unit {

    override fun invoke(uploaded: Long, total: Long, percent: Float, speed: Long) {
        // The fraction is dropped and values are capped, so 99.9 shows 99 and 120 shows 100.
        loading.setProgress(percent.toInt().coerceAtMost(100))
    }
}
