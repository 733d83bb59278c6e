package com.galleza.lovemoons

import com.galleza.lovemoons.networkretrofit.UploadType
import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import kotlinx.coroutines.Job

/**
 * The photos of a post on their way out ([TimelinePostDialog.postTimeline]): uploaded one after the other,
 * then [UploadResultCallback] posts them with the text of [job].
 */
internal class UploadWork(val job: Post, private val paths: List<String>) {

    /** The post being published: its dialog, the progress shown meanwhile and its text. */
    class Post(val dialog: TimelinePostDialog, val loading: UploadProgressDialog, val content: String)

    fun start(): Job = UploadType.IMAGE.uploadMultiFile(UploadResultCallback(paths, this),
            LoadingProgressListener(job.loading), *paths.toTypedArray())
}
