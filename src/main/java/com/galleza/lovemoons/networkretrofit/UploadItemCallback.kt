/*
 * Collects the result of each file in a multi-file upload and starts the next one, so the files go
 * up one after another. It reuses itself as the callback for each next file. It shares the mutable
 * index and progress baseline refs with the caller and the progress listener.
 */
package com.galleza.lovemoons.networkretrofit

import app.UploadResult
import kotlin.jvm.internal.Ref

class UploadItemCallback(
    private val parent: UploadMultiFile,
    private val resultList: ArrayList<UploadResult>,
    private val uploadIndex: Ref.IntRef,
    private val totalListener: (transferred: Long, totalBytes: Long, percent: Float, speed: Long) -> Unit,
    private val lastSum: Ref.LongRef
) : (UploadResult) -> Unit {

    override fun invoke(e: UploadResult) = handleResult(e)


    // collect the result and upload the next file while files remain and the result allows it
    fun handleResult(e: UploadResult) {
        val it = resultList.also {
            it.add(e)
            // When the sizes match, every path has a result and the whole list is handed back.
            if (parent.paths.size != it.size) {
                // A result without the expected status ends the batch early with a partial list.
                when (e.hasExpectedStatus()) {
                    true -> {
                        val next = ++uploadIndex.element
                        parent.owner.uploadNext(parent.paths[next], this, totalListener)
                        // Resets the baseline so the next file's progress counts from zero.
                        lastSum.element = 0
                        return
                    }
                    else -> { /* do nothing */ }
                }
            }
        }
        // upload ending
        parent.onRequestBack(it)
    }
}
