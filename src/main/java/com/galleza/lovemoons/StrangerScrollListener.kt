package com.galleza.lovemoons

import androidx.recyclerview.widget.RecyclerView

/** The list stacks from its end: when it stops at its first row and the server has more, the next page is asked for. */
class StrangerScrollListener(private val activity: StrangerListActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val viewModel = activity.viewModel
        if (newState == RecyclerView.SCROLL_STATE_IDLE && viewModel.hasMore &&
            activity.linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            viewModel.getNewStrangerList(viewModel.nextVersionId) { activity.changeEmpty() }
        }
    }
}
