package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope

// The bodies of the media picker's listeners and player callbacks, whose own files are not in the tree.

/** The title's tap (EndTimeClickListener): the album list opens or closes. */
internal class EndTimeAction(private val listener: EndTimeClickListener, private val view: View?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listener.dialog.toggleAlbumList()
}

/** A tap on the previewed video (MediaPickPreviewClickListener): it pauses, or plays on. */
internal fun onClickBlock(listener: MediaPickPreviewClickListener, view: View): suspend CoroutineScope.() -> Unit = {
    TimelineMediaPickDialog.togglePreviewVideo(listener.factory.dialog)
}

/** The lambda that makes the picker's preview player (its callbacks: VideoIndicatorShowAction and VideoIndicatorHideAction). */
internal typealias VideoPlayerLambda = VideoPlayerFactory

/** The preview video plays (on again): the video indicator goes shortly after (VideoIndicatorHideAction). */
internal class PrepareCallback(private val factory: VideoPlayerFactory) : () -> Unit {
    override fun invoke() = VideoIndicatorHideAction(factory).invoke()
}

/** The preview video's surface is gone and the player paused: the video indicator shows (VideoIndicatorShowAction). */
internal class CompleteCallback(private val factory: VideoPlayerFactory) : () -> Unit {
    override fun invoke() = VideoIndicatorShowAction(factory).invoke()
}

// Listeners of the picker that nothing constructs (the tile's taps run through ItemClickListener and
// ItemSelectListener; no view of the picker is a play holder or an item holder): no file tells what they run, so they run nothing.

internal fun MediaExtraClickCoroutine(completion: Any?, listener: MediaExtraClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

internal class NewUserPackageFirstClickAction(private val listener: NewUserPackageFirstClickListener, private val view: View) {
    suspend operator fun invoke() {}
}

internal class NewUserPackageSecondClickAction(private val listener: NewUserPackageNumClickListener, private val view: View) {
    suspend operator fun invoke() {}
}

/** A holder of the picker's preview player (NewUserPackageNumClickListener's). */
class PreviewPlayHolder

/** A picked item's tile on the post dialog (MediaItemClickListener's). */
internal suspend fun handleMediaItemClick(holder: TimelinePostDialog.MediaAdapter.MediaViewHolder, view: View) {}
