/*
 * Shows filters as text rows, marks the one whose id matches the current pick, and lets a tap
 * change that pick, which getSelectedItem returns.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.galleza.lovemoons.link.bean.BeautyFilterBean
import com.quavatro.meelivevideo.VideoManager

/** The beauty panel's filter page: one row per filter; a tap picks it (id -1: none picked). */
class SettingFilterItemView(context: Context) : LinearLayout(context) {

    private var selected = BeautyFilterBean(id = -1)

    init {
        orientation = VERTICAL
    }

    fun setData(filters: List<BeautyFilterBean>?, config: BeautyFilterBean?, videoManager: VideoManager?) {
        removeAllViews()
        // A null config keeps the earlier pick, which starts with id -1 and so matches no row.
        config?.let { selected = it }
        filters?.forEach { filter ->
            addView(TextView(context).apply {
                text = filter.name
                isSelected = filter.id == selected.id
                setOnClickListener { row ->
                    selected = filter
                    // Rows are compared by identity, so only the tapped row stays selected even if
                    // two filters share an id or name.
                    for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i) === row
                }
            })
        }
    }

    fun getSelectedItem(): BeautyFilterBean = selected
}
