package com.galleza.lovemoons

import android.view.View
import com.quavatro.ingkee.logger.IKLog
import util.attachTo
import util.isFastClick as isRepeatedClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.CharCipher
import util.ClickGuard
import common.LogFormatter
import o.ToastUtils as UserMessages
import util.JobBinder as ViewJobBinder

class MediaItemClickListener private constructor(
    private val pickHolder: TimelineMediaPickDialog.MediaViewHolder?,
    private val url: TimelinePostDialog.MediaAdapter.MediaViewHolder?
) : View.OnClickListener {

    constructor(owner: TimelineMediaPickDialog.MediaViewHolder) : this(owner, null)

    internal constructor(url: TimelinePostDialog.MediaAdapter.MediaViewHolder) : this(null, url)

    private val owner: TimelineMediaPickDialog.MediaViewHolder
        get() = pickHolder!!

    override fun onClick(view: View) {
        if (url != null) {
            if (!view.isRepeatedClick()) {
                val job = GlobalScope.launch(Dispatchers.Main) {
                    handleMediaItemClick(url, view)
                }
                job.attachTo(view)
            }
            return
        }
        if (ClickGuard.isRepeatedClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            IKLog.d(LogFormatter.format(decodeText(charArrayOf()).intern() + owner.adapterPosition))
            val holder = owner
            if (TimelineMediaPickDialog.MediaViewHolder.canSelect(holder, holder.getMedia())) {
                TimelineMediaPickDialog.selectMedia(holder.`this$0$`, holder.adapterPosition)
            } else {
                UserMessages.show(decodeText(charArrayOf()).intern())
            }
        }
        // The job is tied to the clicked view
        ViewJobBinder.bind(job, view)
    }

    companion object {
        private val decodeKey: Long = 1670772697101296019L

        // The first four chars of the prepared array are the key block; the text follows them
        private fun decodeText(encodedText: CharArray): String {
            val chars = CharCipher.prepare(decodeKey, encodedText)
            var idx = 4
            while (idx < chars.size) {
                chars[idx] = ((chars[idx].code xor chars[idx % 4].code).toLong() xor ((idx - 4) * decodeKey)).toInt().toChar()
                idx++
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
