/*
 * Builds an upload callback that sets dialog progress from its third argument, truncated to Int.
 */
package com.galleza.lovemoons.user.verify

import com.galleza.lovemoons.voice.widget.UploadProgressDialog

internal fun uploadProgressListener(dialog: UploadProgressDialog): (Long, Long, Float, Long) -> Unit {
    return { _, _, speed, _ -> dialog.setProgress(speed.toInt()) }
}
