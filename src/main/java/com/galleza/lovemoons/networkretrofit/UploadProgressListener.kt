/*
 * Turns each file's cumulative progress into whole-batch progress and passes the running total,
 * the overall length and the percent to the parent's listener.
 */
package com.galleza.lovemoons.networkretrofit

import kotlin.jvm.internal.Ref

class UploadProgressListener(
    private val parent: UploadMultiFile,
    private val totalSum: Ref.LongRef,
    private val lastSum: Ref.LongRef,
    private val totalLength: Long
) : (Long, Long, Float, Long) -> Unit {
    override fun invoke(transferred: Long, totalBytes: Long, percent: Float, speed: Long) {

        // cal the total process
        totalSum.element += transferred - lastSum.element

        // the whole process
        val pp: Float = totalSum.element / totalLength.toFloat()

        // update transfer
        lastSum.element = transferred
        parent.listener?.invoke(
            totalSum.element,
            totalLength,
            pp * 100,
            speed
        )
    }
}
