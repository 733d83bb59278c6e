/*
 * showTab sets the tab flag and its selection, then calls load(true). A pull calls load(true) and
 * load-more calls load(false). load picks the view model call by tab, and each callback checks the
 * current tab again, so an answer that arrives after a switch is dropped. The recommend tab comes
 * in one piece and turns load-more off. The follow tab pages by nextFollowVersion from 0 and keeps
 * load-more on while the answer has more. FeedAdapter either replaces or extends its rows.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseActivity
import app.PostCallback
import com.galleza.lovemoons.bean.TimelinePost
import com.galleza.lovemoons.util.MediaType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.galleza.lovemoons.view.TimelineTitleBar
import com.galleza.lovemoons.viewmodel.TimelineViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import util.ClickGuard

/**
 * The timeline feed: the recommended posts, or those of the users followed (paged by the feed's version);
 * a post opens its page (its photo, the photos full screen), the title bar's right button the notifications;
 * Post writes a new one.
 */
class TimelineFeedActivity : BaseActivity() {

    /**
     * Lazy, so the provider is first asked during onCreate's first load.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(TimelineViewModel::class.java) }
    private val adapter = FeedAdapter()
    /**
     * The tab shown: false is recommend, true is follow; load and its callbacks read it.
     */
    private var following = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline_feed)
        findViewById<TimelineTitleBar>(R.id.timelineFeedTitleBar).apply {
            setLeftClick { if (!ClickGuard.isFastClick(it)) finish() }
            setRightClick { if (!ClickGuard.isFastClick(it)) TimelineNotifyActivity.Builder(it.context).start() }
        }
        findViewById<RecyclerView>(R.id.timelineFeedList).apply {
            layoutManager = LinearLayoutManager(this@TimelineFeedActivity)
            adapter = this@TimelineFeedActivity.adapter
        }
        findViewById<SmartRefreshLayout>(R.id.timelineFeedRefresh).apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) = load(true)
            })
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) = load(false)
            })
        }
        findViewById<View>(R.id.timelineFeedRecommend).setOnClickListener { showTab(false) }
        findViewById<View>(R.id.timelineFeedFollow).setOnClickListener { showTab(true) }
        // a new post (its text and photos, TimelinePostDialog); once it is posted the feed shows it
        findViewById<View>(R.id.timelineFeedPost).setOnClickListener { v ->
            if (!ClickGuard.isFastClick(v)) TimelinePostDialog(this, object : PostCallback() {
                override fun onResult(info: Int) {
                    // Only info 0 reloads the current tab from its first page; any other value
                    // leaves the feed as it is.
                    if (info == 0) showTab(following)
                }
            }).showDialog()
        }
        // Opens on the recommend tab, which also makes the first load.
        showTab(false)
    }

    /**
     * A tap on either tab, even the one shown, reloads it from the start.
     */
    private fun showTab(follow: Boolean) {
        following = follow
        findViewById<TextView>(R.id.timelineFeedRecommend).isSelected = !follow
        findViewById<TextView>(R.id.timelineFeedFollow).isSelected = follow
        load(true)
    }

    private fun load(first: Boolean) {
        // tab picks the request; the callbacks compare with following as it is when they run, so a
        // late answer for the other tab is not mixed into this one.
        val tab = following
        val refresh = findViewById<SmartRefreshLayout>(R.id.timelineFeedRefresh)
        // On the follow tab, first picks the version: 0 on a refresh or tab change, else the view
        // model's nextFollowVersion.
        if (!tab) viewModel.loadRecommendData { list ->
            if (!following) {
                // Recommend answers always replace the rows; a null list becomes empty and null
                // posts are dropped.
                adapter.show(true, list.orEmpty().filterNotNull())
                refresh.finishRefresh()
                // The recommend list has no further pages, so load-more stays off.
                refresh.setEnableLoadMore(false)
            }
        } else viewModel.loadFollowData(if (first) 0L else viewModel.nextFollowVersion) { resp ->
            if (following) {
                // A missing answer or list adds nothing, though a first load still clears the
                // rows.
                adapter.show(first, resp?.data?.list.orEmpty())
                refresh.finishRefresh()
                // Both are ended because the same callback serves a pull and a load-more.
                refresh.finishLoadMore()
                // Load-more stays on only when an answer exists and reports more; a null answer
                // turns it off.
                refresh.setEnableLoadMore(resp?.data?.hasMore() == true)
            }
        }
    }

    /** The feed's posts: the author's name and the post's text. */
    class FeedAdapter : RecyclerView.Adapter<FeedAdapter.PostHolder>() {

        /**
         * Owned by the adapter; only show changes it.
         */
        private val posts = ArrayList<TimelinePost>()

        fun show(first: Boolean, list: List<TimelinePost>) {
            if (first) posts.clear()
            posts.addAll(list)
            // Every change redraws all rows.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = posts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder =
            PostHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_post_detail, parent, false))

        override fun onBindViewHolder(holder: PostHolder, position: Int) = holder.bind(posts[position])

        /** One post of the feed; a tap opens the post's page. */
        class PostHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(data: TimelinePost) {
                itemView.findViewById<TextView>(R.id.timelinePostDetailName).text = data.user?.nick.orEmpty()
                itemView.findViewById<TextView>(R.id.timelinePostDetailText).text = data.post.content?.text.orEmpty()
                // a photo post shows its first photo, a video post its video's cover; a tap on it shows them full screen
                val image = itemView.findViewById<SafetySimpleDraweeView>(R.id.timelinePostDetailImage)
                val content = data.post.content
                // A video type, matched by MediaType.VIDEO's ordinal, uses the cover; any other
                // type uses the first image's url; either may be null.
                val first = if (content?.type == MediaType.VIDEO.ordinal) content?.video?.cover else content?.images?.firstOrNull()?.url
                image.visibility = if (!first.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (image.visibility == View.VISIBLE) {
                    image.setImageURI(first)
                    image.setOnClickListener {
                        // content!! holds because first is non-empty only when content is
                        // non-null; the viewer opens at item 0.
                        if (!ClickGuard.isFastClick(it)) TimelinePostContentActivity.Starter(it.context, content!!, 0).start()
                    }
                }
                itemView.setOnClickListener {
                    // A tap elsewhere on the row opens the post by its id.
                    if (!ClickGuard.isFastClick(it)) TimelinePostActivity.createIntent(it.context, data.post.postId).start()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TimelineFeedActivity::class.java))
        }
    }
}
