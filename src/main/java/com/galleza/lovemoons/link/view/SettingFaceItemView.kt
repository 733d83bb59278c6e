/*
 * Lists beauty face levels as text rows and applies the picked one. setData rebuilds the rows,
 * keeps the VideoManager and, given a kept config, runs applyFace for it. Each row's tap goes to a
 * FaceItemClickListener built on an ItemHolder for that row's face. applyFace marks the matching
 * rows and pushes the face's values to the kept VideoManager.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.link.bean.BeautyFaceBean
import com.quavatro.meelivevideo.VideoManager

/** The beauty panel's face page: one row per beauty level; a tap (FaceItemClickListener) applies it to the video. */
class SettingFaceItemView(context: Context) : LinearLayout(context) {

    private var videoManager: VideoManager? = null
    private var selected: BeautyFaceBean? = null

    init {
        orientation = VERTICAL
    }

    class ItemHolder(val owner: SettingFaceItemView, private val item: BeautyFaceBean, val itemView: TextView) {
        companion object {
            /**
             * Hands the holder's face to code outside the holder, since the field itself is
             * private.
             */
            fun itemOf(holder: ItemHolder): BeautyFaceBean = holder.item
        }
    }

    fun setData(faces: List<BeautyFaceBean>?, config: BeautyFaceBean?, videoManager: VideoManager?) {
        this.videoManager = videoManager
        removeAllViews()
        faces?.forEach { face ->
            val row = TextView(context).apply { text = face.level.toString() }
            row.setOnClickListener(FaceItemClickListener(ItemHolder(this, face, row)))
            addView(row)
        }
        // With no config, the previous pick stays as getSelectedItem's answer.
        config?.let { applyFace(this, it, true) }
    }

    fun getSelectedItem(): BeautyFaceBean? = selected

    companion object {
        /** Picks [face] and sets its whitening, smoothing and reshaping on the video ([restore]: the kept choice). */
        fun applyFace(view: SettingFaceItemView, face: BeautyFaceBean, restore: Boolean) {
            view.selected = face
            for (i in 0 until view.childCount) {
                // Rows are matched by their shown level, so every row whose level equals the
                // picked one turns selected.
                view.getChildAt(i).isSelected = (view.getChildAt(i) as TextView).text == face.level.toString()
            }
            // With no VideoManager the pick is still kept, but the video is not changed.
            view.videoManager?.let {
                it.setBeautyWhite20(face.white)
                it.setBeautySmooth20(face.smooth)
                // Reshape slot 0 takes the enlarge value and slot 1 the thin value.
                it.setBeautyReshape20(0, face.enlarge)
                it.setBeautyReshape20(1, face.thin)
            }
        }
    }
}
