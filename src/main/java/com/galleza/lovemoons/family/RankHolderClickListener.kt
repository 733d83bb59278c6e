/*
 * Handles taps on a family rank row: fast repeat taps are dropped, then on the main thread status
 * 1 re-triggers the row's own click, while any other status opens the join flow for the family's
 * fid.
 */
package com.galleza.lovemoons.family

import android.view.View
import com.galleza.lovemoons.family.http.SimpleFamily
import util.ClickGuard
import app.FamilyJoin
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Click listener of a family rank item.
 */
class RankHolderClickListener(private val bean: FamilyEntryRankFragment.RankViewHolder, private val family: SimpleFamily) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick(v)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            if (family.status == 1) {
                bean.itemView.performClick()
            } else {
                FamilyJoin.showJoin(v.context, family.fid) { success ->
                    if (success && family.status != 2) {
                        family.status = 2
                        bean.fragment.adapter.notifyItemChanged(bean.adapterPosition)
                    }
                }
            }
        }
        // Tie the job to the clicked view
        JobBinder.bindToView(job, v)
    }
}
