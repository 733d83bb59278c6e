package com.galleza.lovemoons

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseActivity
import common.RefreshableLayout

/**
 * A list screen: the subclass's layout (with a R.id.recyclerView), refreshed once on open and loading more
 * when scrolled to the end while load-more is on.
 */
abstract class IMConversationListActivity : BaseActivity() {

    lateinit var recyclerView: RecyclerView

    val refreshLayout = RefreshableLayout()

    abstract fun getLayoutId(): Int

    abstract fun onRefresh(info: RefreshableLayout)

    abstract fun onLoadMore(info: RefreshableLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        recyclerView = findViewById(R.id.recyclerView)
        initRecyclerView()
        refreshLayout.startRefresh()
        onRefresh(refreshLayout)
    }

    open fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !view.canScrollVertically(1) && refreshLayout.isLoadMoreEnabled && !refreshLayout.isLoading) {
                    refreshLayout.startLoadMore()
                    onLoadMore(refreshLayout)
                }
            }
        })
    }

    fun showEmptyView() {
        recyclerView.visibility = View.INVISIBLE
    }

    fun hideEmptyView() {
        recyclerView.visibility = View.VISIBLE
    }
}
