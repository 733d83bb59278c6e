/*
 * Turns an uploaded video's cover and URL plus its caption into one create request, sent through
 * TimelinePostDialog.createPost with both dialogs.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostCreateBean
import com.galleza.lovemoons.http.ApiPostCreateVideoBean
import com.galleza.lovemoons.util.MediaType
import com.galleza.lovemoons.voice.widget.UploadProgressDialog

suspend fun createPostTimelineVideo(
    dialog: TimelinePostDialog,
    loading: UploadProgressDialog,
    content: String,
    cover: String,
    videoUrl: String
) {
    // type sends MediaType's ordinal, so reordering that enum changes the value.
    TimelinePostDialog.createPost(dialog, loading, ApiPostCreateBean(
        content,
        video = ApiPostCreateVideoBean(cover = cover, url = videoUrl),
        type = MediaType.VIDEO.ordinal
    ))
}
