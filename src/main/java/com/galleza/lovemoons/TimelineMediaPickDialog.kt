package com.galleza.lovemoons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.util.MediaType
import com.galleza.lovemoons.view.BottomBaseDialog
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.CharCipher
import o.PostMedia
import util.ClickGuard
import util.JobBinder as JobHelper
import common.MediaFolder
import video.VideoController

/**
 * Picks up to [maxSelectCount] photos, or one video, from the device's media store ([supportMediaType] says which
 * it offers); Next hands them and their type to [listener].
 * A tile's check mark selects it, a tap on the tile shows it large in the preview (a video plays there); the title
 * opens the album list ([mediaFolders], the device's folders after one holding every item: scannerMedia).
 */
class TimelineMediaPickDialog(
    private val activity: FragmentActivity,
    private val maxSelectCount: Int = 9,
    private val supportMediaType: SupportMediaType = SupportMediaType.ALL,
    private val listener: (List<PostMedia>, MediaType) -> Unit
) : BottomBaseDialog(activity) {

    /** A picker whose [listener] hears that media were picked (view/PickMediaClickListener: it closes the picker). */
    constructor(activity: FragmentActivity, maxSelectCount: Int = 9, supportMediaType: SupportMediaType = SupportMediaType.ALL,
                listener: o.IndexCallback) : this(activity, maxSelectCount, supportMediaType, { media, _ -> listener.onIndexChanged(media.size) })

    private val media = ArrayList<PostMedia>()
    internal val mediaFolders = ArrayList<MediaFolder>()
    internal val selectFirstOnLoad = true
    /** The folder whose items are shown. */
    private var album: MediaFolder? = null
    internal val albumSelector = AlbumSelector(this)
    private val selected = ArrayList<PostMedia>()
    private val adapter = PickAdapter()
    private var previewPosition = -1

    val rootView: View
        get() = contentView

    val contentLayout: FrameLayout
        get() = contentView

    private val back by lazy(BackFinder(this))
    private val nextButton by lazy(NextButtonProvider(this))
    private val recyclerView by lazy(RecyclerViewProvider(this))
    private val photoText by lazy(PhotoTextProvider(this))
    private val photoArrow by lazy(PhotoArrowProvider(this))
    private val photoIndicator by lazy(PhotoIndicatorProvider(this))
    internal val videoIndicator by lazy(VideoIndicatorLambda(this))
    private val albumSelect by lazy(AlbumSelectFinder(this))
    private val albumSelectLayout by lazy(AlbumSelectLayoutFinder(this))
    private val previewLayout by lazy(PreviewLayoutProvider(this))
    private val previewImage by lazy(ImagePreviewViewProvider(this))
    internal val previewSelect by lazy(PreviewSelectProvider(this))
    // the picked items, observed: the preview's check shows the previewed item's place among them (ImageObserver)
    private val selectLive by lazy(ImageObservableInit(this))
    internal val selectList: ArrayList<PostMedia> get() = selected
    internal val previewMedia: PostMedia? get() = media.getOrNull(previewPosition)
    private val previewVideoStatus by lazy(PreviewVideoStatusProvider(this))
    private val previewVideoView by lazy(VideoPreviewViewFactory(this))
    internal val videoPlayer: VideoController by lazy(VideoPlayerFactory(this))
    /** The previewed video's cover: the preview image, hidden once the video plays. */
    internal val mediaPickPreviewVideoBg: View get() = previewImage
    /** The cover stays while the preview shows a photo. */
    internal val keepCover: Boolean get() = previewMedia?.type != MediaType.VIDEO
    /** first: the preview has closed meanwhile; second: the item it showed. */
    internal val remainingTime: Pair<Boolean, Int> get() = (previewLayout.visibility != View.VISIBLE) to previewPosition
    internal val isSeeking = false

    override fun initView(layout: FrameLayout) {
        View.inflate(requireContext(), R.layout.dialog_timeline_media_pick, layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        back.setOnClickListener(RedEnvelopeClickListener(this))
        nextButton.setOnClickListener(ObtainedClickListener(this))
        albumSelect.setOnClickListener(EndTimeClickListener(this))
        previewSelect.setOnClickListener { v ->
            if (ClickGuard.isFastClick(v) || previewPosition !in media.indices) return@setOnClickListener
            if (v.isSelected) onSelectedItemClick(previewPosition) else onUnselectedItemClick(previewPosition)
        }
        photoText.isSelected = true
        photoIndicator.visibility = if (supportMediaType == SupportMediaType.VIDEO) View.INVISIBLE else View.VISIBLE
        videoIndicator.visibility = if (supportMediaType == SupportMediaType.VIDEO) View.VISIBLE else View.INVISIBLE
        recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = this@TimelineMediaPickDialog.adapter
        }
        scannerMedia(lifecycleScope)
    }

    override fun onDestroyView() {
        videoPlayer.release()
        super.onDestroyView()
    }

    /** Back (RedEnvelopeClickAction): closes the preview, else the picker. */
    fun h_() {
        if (previewLayout.visibility == View.VISIBLE) closePreview() else dismiss()
    }

    /** Next: the picked media and their type go to [listener]. */
    fun deliverSelection() {
        if (selected.isNotEmpty()) listener(selected.toList(), selected[0].type)
    }

    /** Opens or closes the album list (EndTimeAction). */
    fun toggleAlbumList() {
        val open = albumSelectLayout.visibility != View.VISIBLE
        albumSelectLayout.visibility = if (open) View.VISIBLE else View.GONE
        photoArrow.rotation = if (open) 180f else 0f
    }

    /** The album list: a row for each folder holding an item the picker offers (AlbumClickListener). */
    fun updateFolderViews() {
        albumSelectLayout.removeAllViews()
        mediaFolders.filter { folder -> folder.mediaList.any { isSelectable(it) } }.forEach { folder ->
            albumSelectLayout.addView(TextView(activity).apply {
                text = folder.name.ifEmpty { getString(R.string.timeline_media_pick_title) }
                setPadding(36, 24, 36, 24)
                setOnClickListener(AlbumClickListener(AlbumHolder(this@TimelineMediaPickDialog, folder)))
            })
        }
    }

    fun selectFirstFolder() {
        album = mediaFolders.firstOrNull()
    }

    fun onScanFinished() = showAlbum()

    private fun showAlbum() {
        media.clear()
        media.addAll(album?.mediaList.orEmpty().filter { isSelectable(it) })
        photoText.text = album?.name?.ifEmpty { null } ?: getString(R.string.timeline_media_pick_title)
        adapter.notifyDataSetChanged()
    }

    /** Whether the picker offers items of [item]'s type ([supportMediaType]). */
    fun isSelectable(item: PostMedia): Boolean = supportMediaType == SupportMediaType.ALL ||
            (item.type == MediaType.VIDEO) == (supportMediaType == SupportMediaType.VIDEO)

    /** A row of the album list (AlbumClickListener is its tap): its album is shown through [AlbumItemClickListener]. */
    class AlbumHolder(val dialog: TimelineMediaPickDialog, val album: MediaFolder) {
        fun onAlbumClick(v: View) = AlbumItemClickListener(dialog, album).onClick(v)
    }

    /** Shows [album] and closes the list (AlbumSelectBlock); the row's tap has passed the click guard. */
    class AlbumItemClickListener(val dialog: TimelineMediaPickDialog, val album: MediaFolder) : View.OnClickListener {
        val contentView: View get() = dialog.contentView

        override fun onClick(v: View) {
            JobHelper.bind(GlobalScope.launch(Dispatchers.Main, block = AlbumSelectBlock(this, v)), v)
        }
    }

    /** Selects an album: the list shows it and closes (OptionClickCoroutine). */
    class AlbumSelector(private val dialog: TimelineMediaPickDialog) {
        fun select(album: MediaFolder) {
            @Suppress("UNCHECKED_CAST")
            GlobalScope.launch(Dispatchers.Main, block = OptionClickCoroutine(null, OptionClickListener(dialog, album), dialog.albumSelect)
                    as suspend CoroutineScope.() -> Unit)
        }
    }

    /** The album that [OptionClickCoroutine] shows. */
    class OptionClickListener(val dialog: TimelineMediaPickDialog, val option: MediaFolder)

    companion object {
        fun applyOption(dialog: TimelineMediaPickDialog, option: MediaFolder) {
            dialog.album = option
        }

        fun refresh(dialog: TimelineMediaPickDialog) = dialog.showAlbum()

        fun getActionView(dialog: TimelineMediaPickDialog): View = dialog.albumSelect

        /** A tap on the previewed video: it pauses, or plays on (MediaPickPreviewClickListener). */
        fun togglePreviewVideo(dialog: TimelineMediaPickDialog) {
            val item = dialog.previewMedia ?: return
            if (dialog.videoPlayer.isPaused()) dialog.videoPlayer.play(item.path, dialog.previewVideoView) else dialog.videoPlayer.pause()
        }

        fun getMaxSelectCount(dialog: TimelineMediaPickDialog): Int = dialog.maxSelectCount

        fun selectMedia(dialog: TimelineMediaPickDialog, position: Int) = dialog.onUnselectedItemClick(position)
    }

    /** A selected item's check was tapped: it is no longer selected. */
    fun onSelectedItemClick(position: Int) {
        media.getOrNull(position)?.let { selected.remove(it) }
        refreshSelection()
    }

    /** An item's check was tapped: it is selected while fewer than [maxSelectCount] are; a video goes alone. */
    fun onUnselectedItemClick(position: Int) {
        val item = media.getOrNull(position) ?: return
        if (selected.isNotEmpty() && (item.type == MediaType.VIDEO || selected[0].type == MediaType.VIDEO)) {
            Toast.makeText(activity, getString(R.string.media_pick_video_alone), Toast.LENGTH_SHORT).show()
            return
        }
        if (selected.size >= maxSelectCount) {
            Toast.makeText(activity, getString(R.string.media_pick_limit, maxSelectCount), Toast.LENGTH_SHORT).show()
            return
        }
        if (item !in selected) selected.add(item)
        refreshSelection()
    }

    /** An item itself was tapped: the preview shows it. */
    fun onItemContentClick(position: Int) {
        val item = media.getOrNull(position) ?: return
        previewPosition = position
        previewImage.setImageURI("file://" + item.path)
        previewImage.visibility = View.VISIBLE
        previewVideoStatus.visibility = if (item.type == MediaType.VIDEO) View.VISIBLE else View.GONE
        previewVideoView.visibility = previewVideoStatus.visibility
        selectLive.value = selected
        previewLayout.visibility = View.VISIBLE
        if (item.type == MediaType.VIDEO) videoPlayer.play(item.path, previewVideoView, true)
    }

    private fun closePreview() {
        videoPlayer.stop()
        previewLayout.visibility = View.GONE
    }

    private fun refreshSelection() {
        LotteryCheckListener<Any>(contentLayout).updateNextButton(selected.size)
        selectLive.value = selected
        adapter.notifyDataSetChanged()
    }

    /** A tile of the grid that is no item: a tap runs its [onAction] (PostVideoCoverClickListener). */
    class ActionViewHolder(itemView: View, val onAction: (View) -> Unit) : RecyclerView.ViewHolder(itemView)

    /** A tile of the grid: its image, and its check mark [selectView] (selected when the item is). */
    /** An item holder of the picker (NewUserPackageFirstClickListener's). */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MediaViewHolder(itemView: View, val dialog: TimelineMediaPickDialog) : RecyclerView.ViewHolder(itemView) {
        val selectView: View = itemView.findViewById(R.id.mediaPickItemSelect)

        /** Selects this tile's item, or unselects it. */
        fun setChecked(checked: Boolean) = if (checked) dialog.onUnselectedItemClick(adapterPosition) else dialog.onSelectedItemClick(adapterPosition)

        /** Closes the alert it is the button of. */
        class DismissListener : android.content.DialogInterface.OnClickListener {
            override fun onClick(d: android.content.DialogInterface, which: Int) = d.dismiss()

            companion object {
                @JvmField val INSTANCE = DismissListener()
            }
        }

        @Suppress("PropertyName")
        val `this$0$`: TimelineMediaPickDialog get() = dialog

        fun getMedia(): PostMedia? = dialog.media.getOrNull(adapterPosition)

        companion object {
            fun getCheckView(holder: MediaViewHolder): View = holder.selectView

            fun canSelect(holder: MediaViewHolder, media: PostMedia?): Boolean = media != null && holder.dialog.isSelectable(media)
        }

        class ItemSelectListener(val holder: MediaViewHolder) : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.isFastClick(v)) return
                JobHelper.bind(GlobalScope.launch(Dispatchers.Main) { ItemSelectCoroutine(this@ItemSelectListener, v).run() }, v)
            }
        }
    }

    private inner class PickAdapter : RecyclerView.Adapter<MediaViewHolder>() {
        override fun getItemCount(): Int = media.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder =
                MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_media_pick, parent, false),
                        this@TimelineMediaPickDialog).apply {
                    itemView.setOnClickListener(MediaViewHolder.ItemSelectListener(this))
                    selectView.setOnClickListener(ItemClickListener(this))
                }

        override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
            val item = media[position]
            holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.mediaPickItemImage).setImageURI("file://" + item.path)
            holder.itemView.findViewById<View>(R.id.mediaPickItemVideo).visibility = if (item.type == MediaType.VIDEO) View.VISIBLE else View.GONE
            holder.selectView.isSelected = item in selected
            (holder.selectView as TextView).text = if (item in selected) (selected.indexOf(item) + 1).toString() else ""
        }
    }

    class Panel {

        class PanelClickListener(private val panel: Panel) : View.OnClickListener {

            override fun onClick(view: View) {
                val step = mirrorCounter + 83
                stateCounter = step % 128
                if (step % 2 == 0) {
                    if (ClickGuard.isFastClick(view)) return
                } else {
                    val isTarget = ClickGuard.isFastClick(view)
                    val quotient = 88 / 0
                    if (isTarget) return
                }

                val job = GlobalScope.launch(Dispatchers.Main) {
                }
                JobHelper.attach(job, view)
                val next = mirrorCounter + 99
                stateCounter = next % 128
                if (next % 2 != 0) {
                    val none: PanelClickListener? = null
                    none!!.superHashCode()
                }
            }

            private fun superHashCode(): Int {
                return super.hashCode()
            }

            companion object {
                private var stateCounter = 0
                private var mirrorCounter = 1
                private val keys: CharArray = charArrayOf()
                private val mask: Long = 5287389449236342845L

                private fun decodeChars(b: Int, size: Int, char: Char): String {
                    stateCounter = (mirrorCounter + 93) % 128
                    val qua = CharArray(size)
                    for (i in 0 until size) {
                        mirrorCounter = (stateCounter + 121) % 128
                        qua[i] = (keys[i + b].code.toLong() xor (mask * i) xor char.code.toLong()).toInt().toChar()
                        stateCounter = (mirrorCounter + 47) % 128
                    }
                    return String(qua)
                }
            }
        }
    }

    class MediaClickListener(
        private val layout: FrameLayout,
        private val dialog: TimelineMediaPickDialog,
        private val view: View,
        private val window: Window
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val step = mirrorCounter + 95
            stateCounter = step % 128
            if (ClickGuard.isFastClick(view)) {
                stateCounter = (mirrorCounter + 37) % 128
                return
            }

            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            JobHelper.attach(job, view)
        }

        private fun superHashCode(): Int {
            return super.hashCode()
        }

        companion object {
            private var stateCounter = 0
            private var mirrorCounter = 1
            private val keys: CharArray = charArrayOf()
            private val key: Char = '\u0002'

            // Decodes the text pair by pair on a character grid
            private fun decode(cs: CharArray, b: Byte, limit: Int): String {
                mirrorCounter = (stateCounter + 41) % 128
                val result = CharArray(limit)
                var length = limit
                if (length % 2 != 0) {
                    length--
                    result[length] = (cs[length].code - b).toChar()
                }
                if (length > 1) {
                    (0 until length step 2).forEach { index ->
                        mirrorCounter = (stateCounter + 103) % 128
                        val c0 = cs[index]
                        val c1 = cs[index + 1]
                        if (c0 == c1) {
                            val step = stateCounter + 43
                            mirrorCounter = step % 128
                            if (step % 2 == 0) {
                                result[index] = (c0.code - b).toChar()
                                result[index] = (c1.code - b).toChar()
                            } else {
                                result[index] = (c0.code - b).toChar()
                                result[index + 1] = (c1.code - b).toChar()
                            }
                        } else {
                            val index0: Int = CharCipher.rowOf(c0, key)
                            val index1: Int = CharCipher.columnOf(c0, key)
                            val index2: Int = CharCipher.rowOf(c1, key)
                            val index3: Int = CharCipher.columnOf(c1, key)
                            if (index1 == index3) {
                                val pos0: Int = CharCipher.next(index0, key)
                                val pos1: Int = CharCipher.next(index2, key)
                                val temp0: Int = CharCipher.cellIndex(pos0, index1, key)
                                val temp1: Int = CharCipher.cellIndex(pos1, index3, key)
                                result[index] = keys[temp0]
                                result[index + 1] = keys[temp1]
                            } else if (index0 == index2) {
                                stateCounter = (mirrorCounter + 53) % 128
                                val pos0: Int = CharCipher.next(index1, key)
                                val pos1: Int = CharCipher.next(index3, key)
                                val temp0: Int = CharCipher.cellIndex(index0, pos0, key)
                                val temp1: Int = CharCipher.cellIndex(index2, pos1, key)
                                result[index] = keys[temp0]
                                result[index + 1] = keys[temp1]
                            } else {
                                val temp0: Int = CharCipher.cellIndex(index0, index3, key)
                                val temp1: Int = CharCipher.cellIndex(index2, index1, key)
                                result[index] = keys[temp0]
                                result[index + 1] = keys[temp1]
                            }
                        }
                    }
                }
                val text = String(result)
                val step = stateCounter + 99
                mirrorCounter = step % 128
                if (step % 2 == 0) {
                    val none: MediaClickListener? = null
                    none!!.superHashCode()
                }
                return text
            }
        }
    }

    class DialogClickListener(private val dialog: TimelineMediaPickDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            val step = stateCounter + 15
            mirrorCounter = step % 128
            val isTarget = if (step % 2 == 0) {
                val target = ClickGuard.isFastClick(view)
                val none: DialogClickListener? = null
                none!!.superHashCode()
                target
            } else {
                ClickGuard.isFastClick(view)
            }
            if (isTarget) {
                val next = mirrorCounter + 83
                stateCounter = next % 128
                if (next % 2 != 0) {
                    val quotient = 28 / 0
                }
                return
            }

            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            JobHelper.attach(job, view)
        }

        private fun superHashCode(): Int {
            return super.hashCode()
        }

        companion object {
            private var stateCounter = 0
            private var mirrorCounter = 1
            private val shift = 91

            private fun decodeText(x: Int, text: CharArray, len: Int, reverse: Boolean, shift: Int): String {
                stateCounter = (mirrorCounter + 101) % 128
                val arr = CharArray(len) { index -> ((text[index].code + shift) - this.shift).toChar() }
                val moveSteps = x
                if (moveSteps > 0) {
                    val copyArr = CharArray(len) { index -> arr[index] }
                    System.arraycopy(copyArr, 0, arr, len - moveSteps, moveSteps)
                    System.arraycopy(copyArr, moveSteps, arr, 0, len - moveSteps)
                }
                if (reverse) {
                    val copyArr = CharArray(len) { index ->
                        mirrorCounter = (stateCounter + 115) % 128
                        arr[len - 1 - index]
                    }
                    return String(copyArr)
                }
                return String(arr)
            }
        }
    }
}
