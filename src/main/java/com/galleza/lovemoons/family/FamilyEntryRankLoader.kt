package com.galleza.lovemoons.family

import android.view.View
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import util.LoadingDialogs
import util.ResultObservers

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
        val loading = IkLoadingDialog.Builder(bean.holder.itemView.context).build()
        val companion = FamilyDetailActivity.Companion
        // The loading dialog is dismissed once a result arrives.
        ResultObservers.observe(
                companion.start(bean.holder.itemView.context, bean.family.fid)
        ) {
            if (it != null) {
                LoadingDialogs.dismiss(loading)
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
