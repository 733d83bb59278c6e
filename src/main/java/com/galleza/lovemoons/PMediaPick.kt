/*
 * Tracks which photos and videos the user has picked from scanned media albums, and keeps the list
 * cells in step with those picks. PMediaPick owns two ordered selection sets, one for PhotoEntry
 * and one for VideoEntry, plus the view holders and adapters it has handed out. When a set
 * changes, it refreshes every holder registered for that media type, so each cell redraws its
 * selection number. Adapters observe an album's live media list and feed it through an
 * AsyncListDiffer. cancelScan stops the background scan job and detaches each adapter's observer,
 * and the album maps in the companion are shared by every instance.
 */
package com.galleza.lovemoons

import android.content.ClipDescription
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.MediaAlbum as Album
import androidx.lifecycle.Observer as DataObserver
import o.PhotoEntry
import androidx.recyclerview.widget.AsyncListDiffer as ListDiffer
import media.MediaEntry as MediaItem
import common.ValueLiveData
import o.VideoEntry
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class PMediaPick {

    /**
     * Selections are LinkedHashSets, so iteration order is pick order and a holder's index in the
     * set is its selection number.
     */
    private val selectedItems = MediaSelectedList<PhotoEntry>()
    private val selectedScrolls = MediaSelectedList<VideoEntry>()
    /**
     * Holders registered per media type, so a change to one selection set refreshes only the cells
     * that show that type.
     */
    private val itemAdapters = arrayListOf<MediaViewHolder>()
    private val scrollAdapters = arrayListOf<MediaViewHolder>()
    /**
     * Adapters add themselves here from their init block, which lets cancelScan reach every one of
     * them.
     */
    private val adapterList = arrayListOf<PMediaPickAdapter>()

    /**
     * Only the most recent scan job is kept: calling startScanner twice replaces the reference,
     * and cancelScan cancels only the later job.
     */
    private var pageJob: Job? = null

    fun startScanner(context: Context) {
        // Runs on the IO dispatcher in GlobalScope, so the scan is not tied to any lifecycle and
        // stops only through cancelScan.
        pageJob = GlobalScope.launch(Dispatchers.IO) {
            com.galleza.lovemoons.startScanner(context)
        }
    }

    fun cancelScan() {
        pageJob?.cancel()
        adapterList.forEach {
            it.cancelLoad()
        }
    }

    private fun addToSelection(bean: MediaViewHolder, inset: MediaItem) {
        // Items of any other MediaItem subtype register nowhere and are never refreshed by
        // selection changes.
        when (inset) {
            is PhotoEntry -> itemAdapters.add(bean)
            is VideoEntry -> scrollAdapters.add(bean)
        }
    }

    private fun notifyItemAdapters() =
        itemAdapters.forEach(MediaViewHolder::refresh)

    private fun notifyScrollAdapters() =
        scrollAdapters.forEach(MediaViewHolder::refresh)

    fun getSelectedItems() = selectedItems

    fun getSelectedScrolls() = selectedScrolls

    private fun getAdapters() = adapterList

    companion object {
        /**
         * Both maps live in the companion, so all PMediaPick instances read and write the same
         * albums.
         */
        val albumsMap = AlbumHashMap()
        val recentAlbums = AlbumHashMap()

        fun getAlbumMap() = albumsMap
    }

    class AlbumHashMap : LinkedHashMap<String, Album>() {
        val albumChangeLiveData: ValueLiveData<Album> =
            ValueLiveData()

        init {
            // Seeds the map with one album whose key, id and name come from decode, so a new map
            // is never empty.
            put(
                decode(intArrayOf(), !TextUtils.isGraphic(""), byteArrayOf()).intern(),
                Album(decode(intArrayOf(), !ClipDescription.compareMimeTypes("", ""), byteArrayOf()).intern(), ArrayList()).apply {
                    setName(decode(intArrayOf(), KeyEvent.isModifierKey(0), byteArrayOf()).intern())
                }
            )
        }

        override fun put(key: String, value: Album): Album? {
            // Every put, including the one from init, publishes the stored album to observers
            // before the entry is written.
            albumChangeLiveData.value = value
            return super.put(key, value)
        }

        fun putOrAppend(key: String, album: Album) {
            val existing = get(key)
            // A key already present merges the new album's media into the existing entry through
            // addMedia, which bypasses put, so albumChangeLiveData does not fire for an append.
            if (existing != null) existing.addMedia(album) else put(key, album)
            get(decode(intArrayOf(), URLUtil.isNetworkUrl("http://"), byteArrayOf()).intern())?.addMedia(album)
        }

        companion object {
            const val ALL_ALBUM_KEY = "all_album_key"

            private val keyChars = charArrayOf()

            // Rebuilds a string from a slice of keyChars: optional bit expansion, rotation, reversal and shift.
            private fun decode(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
                val offset = spec[0]
                val length = spec[1]
                val shift = spec[2]
                val rotation = spec[3]
                var chars = CharArray(length)
                // spec is read as offset, length, shift and rotation, and selects length chars of
                // keyChars starting at offset.
                System.arraycopy(keyChars, offset, chars, 0, length)
                if (bits != null) {
                    val expanded = CharArray(length)
                    var previous = 0
                    for (index in 0 until length) {
                        // Each output is twice the input code plus the bit, minus the previous
                        // output: codes 3 and 5 with bits 1 and 0 give 2*3+1-0=7, then 2*5+0-7=3.
                        expanded[index] = if (bits[index].toInt() == 1) {
                            ((chars[index].code shl 1) + 1 - previous).toChar()
                        } else {
                            ((chars[index].code shl 1) - previous).toChar()
                        }
                        previous = expanded[index].code
                    }
                    chars = expanded
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // Left rotation by rotation places: "abcde" with rotation 2 gives split 3 and
                    // becomes "cdeab".
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    for (index in 0 until length) {
                        reversed[index] = chars[length - index - 1]
                    }
                    chars = reversed
                }
                // The steps run in a fixed order (expansion, rotation, reversal, then subtracting
                // shift from every code), and swapping any two changes the result.
                if (shift > 0) {
                    for (index in 0 until length) {
                        chars[index] = (chars[index].code - shift).toChar()
                    }
                }
                return String(chars)
            }
        }
    }

    abstract class MediaViewHolder(itemView: View, private val pick: PMediaPick) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var bound: MediaItem

        /**
         * Binding registers the holder with pick and then draws it at once, so a recycled cell
         * shows the selection state of its new item.
         */
        open fun bind(item: MediaItem) {
            bound = item
            register()
            refresh()
        }

        private fun register() {
            pick.addToSelection(this, bound)
        }

        fun refresh() {
            updateSelectIndex(selectionIndex())
        }

        private fun selectionIndex(): Int {
            val selection = when (bound) {
                is PhotoEntry -> pick.getSelectedItems()
                is VideoEntry -> pick.getSelectedScrolls()
                else -> throw NoWhenBranchMatchedException()
            }
            // Gives -1 when the item is not selected, otherwise its zero-based place in pick
            // order.
            return selection.indexOf(bound)
        }

        /**
         * Goes through MediaSelectedList.add and remove, which refresh every holder of that type,
         * this one included.
         */
        fun setSelected(selected: Boolean) {
            when (bound) {
                is PhotoEntry -> (bound as? PhotoEntry)?.let {
                    if (selected) pick.getSelectedItems().add(it) else pick.getSelectedItems().remove(it)
                }
                is VideoEntry -> (bound as? VideoEntry)?.let {
                    if (selected) pick.getSelectedScrolls().add(it) else pick.getSelectedScrolls().remove(it)
                }
            }
        }

        abstract fun updateSelectIndex(position: Int)
    }

    abstract class PMediaPickAdapter(private val pick: PMediaPick) :
        RecyclerView.Adapter<MediaViewHolder>() {

        private val items = ListDiffer(this, InsetComparator())
        private var itemList = listOf<MediaItem>()
        private val observer: DataObserver<List<MediaItem>> =
            PMediaPickObserver(this)
        private var liveAlbum: Album? = null
        private var albumLiveData: LiveData<MutableList<MediaItem>>? = null

        init {
            // Registration in init means every adapter built for a pick can be detached by its
            // cancelScan.
            pick.getAdapters().add(this)
        }

        override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
            holder.bind(items.currentList[position])
        }

        fun submitList(list: List<MediaItem>) {
            // toList copies the input, so later changes to the caller's list cannot alter what the
            // differ is comparing.
            items.submitList(list.toList()) {
                // A list that arrived while diffing is applied once the current diff is committed.
                if (itemList.isNotEmpty()) {
                    submitList(itemList)
                    itemList = emptyList()
                }
            }
        }

        fun getAlbum() = liveAlbum

        /**
         * The observer is moved from the old album's live list to the new one; observeForever
         * keeps it attached until setAlbum or cancelLoad removes it.
         */
        fun setAlbum(album: Album?) {
            liveAlbum = album
            albumLiveData?.removeObserver(observer)
            albumLiveData = album?.getMediaLive().apply {
                this?.observeForever(observer)
            }
        }

        /**
         * View types are 1 for photos and 2 for videos; any other MediaItem throws.
         */
        override fun getItemViewType(position: Int): Int =
            when (items.currentList[position]) {
                is PhotoEntry -> 1
                is VideoEntry -> 2
                else -> throw NoWhenBranchMatchedException()
            }

        override fun getItemCount(): Int = items.currentList.size

        fun cancelLoad() {
            albumLiveData?.removeObserver(observer)
        }

        class PMediaPickObserver(private val adapter: PMediaPickAdapter) :
            DataObserver<List<MediaItem>> {
            /**
             * Every change to the observed album list is sent straight to the differ.
             */
            override fun onChanged(updateList: List<MediaItem>) {
                adapter.submitList(updateList)
            }
        }

        class PMediaPickItems

        companion object
    }

    /** The items an album's page shows (ListConsumer fills it from the album's live list). */
    class MediaList {
        private val items = ArrayList<MediaItem>()

        fun setItems(list: List<MediaItem>) {
            items.clear()
            items.addAll(list)
        }

        companion object {
            /**
             * Returns the backing list itself rather than a copy.
             */
            fun currentItems(list: MediaList): List<MediaItem> = list.items

            /** The items shown stay in place; those new to the list are added after them. */
            fun updateItems(list: MediaList, update: List<MediaItem>) {
                // Only the existing items are checked, so an entry repeated inside update is added
                // once for each repeat.
                list.items.addAll(update.filter { it !in list.items })
            }
        }
    }

    /**
     * An inner class, so add and remove can call the enclosing pick's refresh methods.
     */
    inner class MediaSelectedList<T : MediaItem> : LinkedHashSet<T>() {
        val selectNum = ValueLiveData(0)

        override fun add(element: T): Boolean {
            val added = super.add(element)
            when (element) {
                is PhotoEntry -> notifyItemAdapters()
                is VideoEntry -> notifyScrollAdapters()
            }
            // postValue lets selection change from any thread, and the count reaches observers
            // later on the main thread.
            selectNum.postValue(size)
            return added
        }

        override fun remove(element: T): Boolean {
            val removed = super.remove(element)
            when (element) {
                is PhotoEntry -> notifyItemAdapters()
                is VideoEntry -> notifyScrollAdapters()
            }
            selectNum.postValue(size)
            return removed
        }
    }
}
