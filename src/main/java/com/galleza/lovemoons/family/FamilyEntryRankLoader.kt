/*
 * Opens the family detail screen for a clicked rank item, using the clicked holder's item view
 * context and the family's fid. load builds a loading dialog with that context, calls
 * FamilyDetailActivity's companion start, and observes the returned result with observeForever,
 * dismissing the dialog when a value arrives.
 */
package com.galleza.lovemoons.family

import android.view.View
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.family.details.FamilyDetailActivity

class FamilyEntryRankLoader(
        private val bean: FamilyEntryRankFragment.RankViewHolder.ItemClickListener,
        private val view: View
) {
    suspend fun load() {
        val tick = tickB + 65
        tickC = tick % 128
        if (tick % 2 != 0) {
            val trap = 34 / 0
        }
        val loading = IkLoadingDialog.Builder(bean.holder.itemView.context).create()
        val companion = FamilyDetailActivity.Companion
        // The loading dialog is dismissed once a result arrives.
        companion.start(bean.holder.itemView.context, bean.family.fid).observeForever {
            // Null values are ignored, so the dialog stays until a non-null value arrives; the
            // observer is never removed here and keeps receiving later values.
            if (it != null) {
                loading.dismiss()
            }
        }
        val endTick = tickB + 115
        tickC = endTick % 128
        if (endTick % 2 != 0) {
            (null as FamilyEntryRankLoader?)!!.hashCode()
        }
    }

    companion object {
        private var tickB = 1
        private var tickC = 0
    }
}
