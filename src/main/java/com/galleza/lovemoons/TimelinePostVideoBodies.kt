package com.galleza.lovemoons

import android.view.View
import android.widget.ImageView
import com.galleza.lovemoons.custom.TextureRenderView
import kotlinx.coroutines.CoroutineScope

// The bodies of the post page's video row listeners (TimelinePostActivity.VideoHolder).

/** A tap on the video (ObtainedClickListener): it plays, or pauses and its status icon shows again. */
internal fun ObtainedClickCoroutine(completion: Any?, listener: ObtainedClickListener, view: View): suspend CoroutineScope.() -> Unit = {
    val holder = listener.holder
    val player = TimelinePostActivity.videoPlayer(holder.activity)
    val video = holder.getVideoData()
    if (video != null) {
        holder.setCoverHidden(!holder.isCoverHidden())
        holder.itemView.findViewById<ImageView>(R.id.video_status).visibility = if (holder.isCoverHidden()) View.INVISIBLE else View.VISIBLE
        if (holder.isCoverHidden()) player.play(video.url, holder.itemView.findViewById<TextureRenderView>(R.id.video_render), true) else player.pause()
    }
}

/** A tap on the video's cover (ObtainedDecodeClickListener): the video full screen. */
internal fun ObtainedDecodeCoroutine(completion: Any?, listener: ObtainedDecodeClickListener, view: View): suspend CoroutineScope.() -> Unit = {
    listener.holder.content?.let { TimelinePostContentActivity.Starter(view.context, it, 0).start() }
}

/** Next (ObtainedClickListener of the picker): the picked media go to the picker's listener. */
internal suspend fun loadObtained(listener: ObtainedClickListener, view: View) = listener.dialog.deliverSelection()

/** A tap on the post's video cover (PostVideoCoverClickListener): the video full screen. */
internal fun QualificationsClickCoroutine(completion: Any?, listener: PostVideoCoverClickListener, view: View): suspend CoroutineScope.() -> Unit = {
    listener.holder.content?.let { TimelinePostContentActivity.Starter(view.context, it, 0).start() }
}

/** A tap on a tile of the picker that is no item (PostVideoCoverClickListener): the tile's action. */
internal class QualificationsClickLambda(private val listener: PostVideoCoverClickListener, private val view: View) {
    suspend operator fun invoke() = listener.qualifications.onAction(view)
}
