package com.galleza.lovemoons.networkretrofit

import app.UploadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Several files uploaded as [owner] one after the other ([UploadItemCallback] goes on while each succeeds);
 * [listener] hears the progress over all of them, [callback] the results on the main thread.
 */
class UploadMultiFile(
    val owner: UploadType,
    val paths: List<String>,
    val listener: ((Long, Long, Float, Long) -> Unit)?,
    private val callback: (List<UploadResult>) -> Unit
) {

    fun start() {
        if (paths.isEmpty()) return onRequestBack(emptyList())
        val totalLength = paths.sumOf { File(it).length() }.coerceAtLeast(1L)
        val lastSum = Ref.LongRef()
        val progress = UploadProgressListener(this, Ref.LongRef(), lastSum, totalLength)
        owner.uploadNext(paths[0], UploadItemCallback(this, ArrayList(), Ref.IntRef(), progress, lastSum), progress)
    }

    fun onRequestBack(results: List<UploadResult>) {
        GlobalScope.launch(Dispatchers.Main) { callback(results) }
    }
}
