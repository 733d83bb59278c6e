/*
 * Closes the given upload progress dialog from coroutine code.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.voice.widget.UploadProgressDialog

suspend fun dismissPostTimelineLoading(loading: UploadProgressDialog) {
    loading.dismiss()
}
