/*
 * Shows a list of notifications with pull-to-refresh, load-more and a network-error view, plus a
 * tips banner that can be closed for good. The view model's list LiveData feeds an adapter, and
 * the isFirst flag decides whether each emission replaces the list or is appended to it. Refreshes
 * start on create, on the error view's retry button, on a pull, and when the push repository's
 * notice entry changes. The network-error LiveData ends the refresh and load-more indicators.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.view.ErrorView
import com.galleza.lovemoons.view.TimelineTitleBar
import com.galleza.lovemoons.viewmodel.TimelineNotifyViewModel
import com.quavatro.ingkee.mechanism.config.Pickles
import util.ClickGuard as ClickUtils
import util.JobBinder as JobUtils
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.TimelineNotifyAdapter
import app.ViewUtils
import com.galleza.lovemoons.bean.TimelineNotifyBean
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.NoticePushHandler
import o.PushRepository

/**
 * [通知时间线界面]
 */
class TimelineNotifyActivity : BaseActivity() {

    companion object {
        private const val STRING_KEY = 1599957342998951499L

        // Decodes an obfuscated string; the first char is the seed for the remaining ones.
        private fun decode(chars: CharArray): String {
            if (chars.isEmpty()) return String(chars) // the table is empty: a string made from the arguments
            val seed = chars[0].toInt()
            // The output is one char shorter than the input because the first char only supplies
            // the seed, so four input chars give three output chars.
            val result = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                result[i - 1] = ((chars[i].toInt() xor (i * seed)).toLong() xor STRING_KEY).toInt().toChar()
            }
            return String(result)
        }
    }

    class Builder(private val context: Context) {
        fun start() {
            val intent = Intent(context, TimelineNotifyActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * refreshData sets this to true and NotifyListObserver clears it, so the first list after a
     * refresh replaces the adapter's data and any later lists are appended.
     */
    private var isFirst = false

    /**
     * Each of these getters calls findViewById on every access and caches nothing.
     */
    private val statusBarSpace: Space get() = findViewById(R.id.statusBarSpace)
    private val titleBar: TimelineTitleBar get() = findViewById(R.id.titleBar)
    private val timelineNotifyTips: LinearLayout get() = findViewById(R.id.timelineNotifyTips)
    private val timelineNotifyTipsClose: ImageView get() = findViewById(R.id.timelineNotifyTipsClose)
    private val timelineNotifyRecyclerView: RecyclerView get() = findViewById(R.id.timelineNotifyRecyclerView)
    private val timelineNotifyNetWorkView: ErrorView get() = findViewById(R.id.timelineNotifyNetWorkView)
    private val timelineNotifySmartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.timelineNotifySmartRefreshLayout)

    /**
     * The factory builds the view model with no arguments, and viewModels keeps that one instance
     * for as long as the activity's ViewModelStore lives.
     */
    private val viewModel by viewModels<TimelineNotifyViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TimelineNotifyViewModel() as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline_notify)
        statusBarSpace.apply {
            // The Space gets zero width and the status bar's height, which pushes the content
            // below the status bar.
            layoutParams = LinearLayout.LayoutParams(0, ImmersionBar.getStatusBarHeight(this@TimelineNotifyActivity))
        }
        initTitleBar()
        initList()
        initTips()
    }

    private fun initTips() {
        // The flag defaults to true, so the banner shows until TipsCloseClickListener stores false
        // under the same key.
        val flag: Boolean = Pickles.getDefaultPickle().getBoolean(decode(charArrayOf()).intern(), true)
        if (flag) {
            timelineNotifyTipsClose.apply {
                // Enlarges the close icon's touch target by 9dp on three sides and 15dp on the
                // fourth, in the side order that ViewUtils uses.
                ViewUtils.expandTouchArea(this, ViewUtils.dp2px(9), ViewUtils.dp2px(9), ViewUtils.dp2px(9), ViewUtils.dp2px(15))
            }
            timelineNotifyTipsClose.setOnClickListener(TipsCloseClickListener(this, decode(charArrayOf()).intern()))
        } else {
            timelineNotifyTips.visibility = View.GONE
        }
    }

    class TipsCloseClickListener(private val activity: TimelineNotifyActivity,private val key: String) : View.OnClickListener {
        override fun onClick(v: View) {
            // Taps that ClickUtils reports as fast are dropped. For the others, the banner is
            // hidden and the stored flag is cleared inside a main-thread job that is handed to
            // JobUtils with the clicked view.
            if (!ClickUtils.isFastClick(v)) {
                val job = GlobalScope.launch(Dispatchers.Main) {
                    activity.timelineNotifyTips.visibility = View.GONE
                    Pickles.getDefaultPickle().putBoolean(key, false)
                }
                JobUtils.bindToView(job, v)
            }
        }
    }

    private fun initList() {
        val adapter = TimelineNotifyAdapter()
        timelineNotifyRecyclerView.adapter = adapter
        viewModel.notifyList.observe(this, NotifyListObserver(this,adapter))
        timelineNotifyNetWorkView.findViewById<TextView>(R.id.errorRetry).setOnClickListener(RetryClickListener(this@TimelineNotifyActivity))
        viewModel.netWorkError.observe(this, NetWorkErrorObserver(this@TimelineNotifyActivity))
        timelineNotifySmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

        })
        timelineNotifySmartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

        })
        // This first refresh sets isFirst, so the first list that arrives replaces the adapter's
        // contents.
        refreshData()
        // a notice pushed while the page is open (o.PushRepository) shows: the list loads again
        val before = PushRepository.getInstance().getLiveData(NoticePushHandler.TYPE).value
        PushRepository.getInstance().observe(NoticePushHandler.TYPE, this, Observer { if (it !== before) refreshData() })
    }

    /**
     * A null value is ignored. Any other value ends the refresh and load-more indicators. True
     * shows the error view, and false makes it INVISIBLE, so it still takes up its layout space.
     */
    class NetWorkErrorObserver(private val activity: TimelineNotifyActivity): Observer<Boolean?> {
        override fun onChanged(t: Boolean?) {
            setNetWorkVisible(t)
        }

        private fun setNetWorkVisible(value: Boolean?) {
            value?.let {
                activity.finishRefreshAndLoadMore()
                activity.timelineNotifyNetWorkView.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    class RetryClickListener(private val activity: TimelineNotifyActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!ClickUtils.isFastClick(v)) {
                val job = GlobalScope.launch(Dispatchers.Main) {
                    activity.refreshData()
                }
                JobUtils.bindToView(job, v)
            }
        }
    }

    /**
     * For example, a refresh that yields 20 items replaces the list with those 20. A load-more
     * that then yields 20 more appends them, for 40 in all.
     */
    class NotifyListObserver(private val activity: TimelineNotifyActivity,private val adapter: TimelineNotifyAdapter): Observer<List<TimelineNotifyBean>> {
        override fun onChanged(t: List<TimelineNotifyBean>) {
            if (activity.isFirst) {
                activity.isFirst = false
                adapter.setNewData(t)
            } else {
                adapter.addData(t)
            }
        }
    }

    private fun refreshData() {
        // The flag is set before the request starts, so the emission that results is treated as a
        // replacement and not as another page.
        isFirst = true
        viewModel.refresh()
    }

    private fun initTitleBar() {
        titleBar.setLeftClick(object : Function1<View,Unit>{
            override fun invoke(p1: View) {
                // Taps that ClickUtils reports as fast are ignored, so the activity is not
                // finished twice.
                if (ClickUtils.isFastClick(p1)) return
                finish()
            }
        })
    }

    private fun loadMore() {
        // Lists that arrive from this call are appended, because isFirst is false unless a refresh
        // is still pending.
        viewModel.loadData()
    }

    // Ends a running refresh and a running load-more of the list.
    private fun finishRefreshAndLoadMore() {
        if (timelineNotifySmartRefreshLayout.isRefreshing) {
            // A delay of 0 closes the refresh header at once.
            timelineNotifySmartRefreshLayout.finishRefresh(0)
        }
        if (timelineNotifySmartRefreshLayout.isLoading) {
            timelineNotifySmartRefreshLayout.finishLoadMore()
        }
    }

}
