package com.galleza.lovemoons.user.verify

import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import com.galleza.lovemoons.networkretrofit.UploadType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UploadImagesWork(
    /** scope the result is delivered on, using the main dispatcher */
    private val scope: CoroutineScope,
    /** 图片文件列表 */
    private val list: List<String>,
    private val fragment: UserVerifyInputFragment,
    private val dialog: UploadProgressDialog,
    private val function: (Long, Long, Float, Long) -> Unit,
) {

    /**
     * Uploads every path on the calling thread; any failure yields a null result.
     * The result is then handed over on the main thread.
     */
    fun uploadImages() {
        val netFileList = try {
            list.map { UploadType.IMAGE.uploadSync(it, function)?.getData()!! }
        } catch (e: Exception) {
            null
        }
        scope.launch(Dispatchers.Main) {
            fragment.uploadImagesResult(netFileList, dialog, function)
        }
    }
}
