package com.galleza.lovemoons

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.util.MediaType
import com.galleza.lovemoons.view.BottomBaseDialog
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.CharCipher
import o.PostMedia
import util.ClickGuard
import util.JobBinder as JobHelper

/**
 * Picks up to [maxSelectCount] photos from the device's media store; Next hands them to [listener].
 */
class TimelineMediaPickDialog2(
    private val activity: FragmentActivity,
    private val maxSelectCount: Int = 9,
    private val supportMediaType: SupportMediaType = SupportMediaType.ALL,
    private val listener: (List<PostMedia>, MediaType) -> Unit
) : BottomBaseDialog(activity) {

    private val media = ArrayList<PostMedia>()
    private val selected = ArrayList<PostMedia>()
    private val adapter = PickAdapter()

    override fun initView(layout: FrameLayout) {
        View.inflate(requireContext(), R.layout.dialog_timeline_media_pick, layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mediaPickBack).setOnClickListener { v -> if (!ClickGuard.isFastClick(v)) dismiss() }
        view.findViewById<View>(R.id.mediaPickNext).setOnClickListener { v ->
            if (!ClickGuard.isFastClick(v) && selected.isNotEmpty()) listener(selected.toList(), MediaType.IMAGE)
        }
        view.findViewById<RecyclerView>(R.id.mediaPickRecyclerView).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = this@TimelineMediaPickDialog2.adapter
        }
        lifecycleScope.launch {
            val found = withContext(Dispatchers.IO) { scanImages() }
            media.clear()
            media.addAll(found)
            adapter.notifyDataSetChanged()
        }
    }

    /** The device's photos, newest first (none when only videos are offered). */
    private fun scanImages(): List<PostMedia> {
        if (supportMediaType == SupportMediaType.VIDEO) return emptyList()
        val column = MediaStore.Images.Media.DATA
        val cursor = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(column),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC") ?: return emptyList()
        return cursor.use { c ->
            val list = ArrayList<PostMedia>()
            while (c.moveToNext()) c.getString(0)?.let { list.add(PostMedia(it, MediaType.IMAGE)) }
            list
        }
    }

    private fun toggle(item: PostMedia) {
        if (!selected.remove(item) && selected.size < maxSelectCount) selected.add(item)
        val next = requireView().findViewById<TextView>(R.id.mediaPickNext)
        next.isEnabled = selected.isNotEmpty()
        next.text = getString(R.string.media_pick_next) + if (selected.isEmpty()) "" else "(${selected.size})"
        adapter.notifyDataSetChanged()
    }

    private inner class PickAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = media.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_post_media, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = media[position]
            holder.itemView.findViewById<View>(R.id.timelinePostMediaAdd).visibility = View.GONE
            holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.timelinePostMediaImage).setImageURI("file://" + item.path)
            holder.itemView.alpha = if (item in selected) 0.5f else 1f
            holder.itemView.setOnClickListener { v -> if (!ClickGuard.isFastClick(v)) toggle(item) }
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
        private val dialog: TimelineMediaPickDialog2,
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

    class DialogClickListener(private val dialog: TimelineMediaPickDialog2) : View.OnClickListener {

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
