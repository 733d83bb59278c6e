/*
 * Merges upload progress callbacks into one dialog percentage by summing byte deltas into shared
 * Ref counters against totalLength.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import kotlin.jvm.internal.Ref

internal class UploadTotalListener(
    private val loading: UploadProgressDialog,
    private val totalSum: Ref.LongRef,
    private val lastSum: Ref.LongRef,
    private val totalLength: Long
) : (Long, Long, Float, Long) -> Unit {
    override fun invoke(
        bytesWritten: Long,
        contentLength: Long,
        progress: Float,
        speed: Long
    ) {
        // Add the bytes sent since the previous callback to the overall total
        totalSum.element += bytesWritten - lastSum.element
        // Example: 300 of 1200 bytes gives 25.
        val percent = totalSum.element * 100 / totalLength
        // Kept so the next call adds only new bytes.
        lastSum.element = bytesWritten
        // Capped because the summed bytes can exceed totalLength.
        loading.setProgress(percent.toInt().coerceAtMost(100))
    }
}
