/*
 * Runs the hall tab's paged grid of recommended users below a banner row. load resets or keeps the
 * paging state and sends the recommend request with helper callbacks built from the fragment and
 * force. showList merges the results into HallAdapter, switches load-more and the empty view, and
 * settles the refresh layout. The banner comes from BannerViewModel, and only row 0 is redrawn
 * when it changes. Views are looked up once per view lifetime through viewCache. Every request
 * runs in scope, which is cancelled in onDestroy, not when the view goes.
 */
package com.galleza.lovemoons.hall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.model.ApiHallRecommendBean
import com.galleza.lovemoons.model.HallRecommendBean
import com.galleza.lovemoons.view.HomeBannerView
import com.galleza.lovemoons.viewmodel.BannerViewModel
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.ApiClient
import o.ApiResponse
import o.HallApi

/**
 * The hall tab of the home screen: the recommended users (o.HallApi recommend_list) in a grid under
 * the hall's banner, pulled down to reload and up for the next page.
 */
class HallFragment : BaseFragment() {

    /** The grid's span count; a row that is no user (the banner) takes all of it. */
    class LayoutConfig(val spanSize: Int)

    /**
     * Two user cards share a grid row.
     */
    val layoutConfig = LayoutConfig(2)

    /**
     * Created on first use and never reset in onDestroyView, so the adapter and its rows outlive a
     * re-created view.
     */
    val adapter: HallAdapter by lazy(HallAdapterProvider(this))

    val bannerViewModel: BannerViewModel by createViewModelLazy(BannerViewModel::class,
        ViewModelStoreProvider(FragmentOwnerProvider(this)), BannerViewModelFactoryProvider)

    /** The next page to ask for, and where it starts (the server's end_member). */
    var pages = 1
    var endMember: String? = null

    /** True once the last request has been answered. */
    var finished = false

    /** The signed-in user's gender, as UserCallback hands it on. */
    var gender = 0

    /**
     * Filled by findCachedViewById and cleared in onDestroyView, so no view of a torn-down
     * hierarchy is handed back.
     */
    private val viewCache = HashMap<Int, View?>()

    /** The requests of this screen; they end with it. */
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_hall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain hallRecyclerView and refreshLayout; this cast and the one in
        // initRefresh throw if either lookup returns null.
        val list = findCachedViewById(R.id.hallRecyclerView) as RecyclerView
        list.layoutManager = GridLayoutManager(context, layoutConfig.spanSize).apply {
            spanSizeLookup = HallSpanSizeLookup(this@HallFragment)
        }
        list.adapter = adapter
        initRefresh()
        // Only position 0, the banner row, is rebound; onBindViewHolder then reads the newest
        // banner value.
        bannerViewModel.banners.observe(viewLifecycleOwner) { adapter.notifyItemChanged(0) }
        bannerViewModel.load(BANNER_TYPE)
        // Each view creation asks again for the first page, which replaces any user rows the
        // surviving adapter still held.
        load(true)
        findCachedViewById(R.id.hallSearch)?.setOnClickListener { com.galleza.lovemoons.search.SearchUserDialog(requireActivity()).show() }
        findCachedViewById(R.id.hallDiscover)?.setOnClickListener { parentFragmentManager.beginTransaction().add(android.R.id.content, com.galleza.lovemoons.discover.DiscoverFragment()).addToBackStack(null).commit() }
        ApiClient.launchRequest(app.MatchingApi::class.java, { loadHomeMatch(it) }, success = HomeMatchLambda(this), errorHandler = HomeMatchErrorHandler, coroutineScope = scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests can still answer after onDestroyView, since the scope ends only here; showList
        // copes with that by checking view.
        scope.cancel()
    }

    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    /** Pull down reloads the first page, pull up asks for the next. */
    fun initRefresh() {
        val refreshLayout = findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout
        val refresh = HallPullRefreshCallback(this)
        refreshLayout.setOnRefreshListener { refresh.invoke(it) }
        // Pull up calls load(false), which keeps pages and endMember so the next page follows on.
        refreshLayout.setOnLoadMoreListener { load(false) }
    }

    fun applyTransition(layout: RefreshLayout) {
        load(true)
    }

    /** Asks for a page of recommended users: the first one when [force], else the next. */
    @Suppress("UNCHECKED_CAST")
    fun load(force: Boolean) {
        if (force) {
            pages = 1
            endMember = null
        }
        // finished is cleared before every request, forced or not, and set again only when an
        // answer arrives.
        finished = false
        ApiClient.launchRequest(
            HallApi::class.java,
            HallRecommendRequest(this, null) as suspend (HallApi) -> ApiResponse<ApiHallRecommendBean>,
            success = HallLoadSuccessCallback(this, force),
            fail = HallLoadFailCallback(this, force),
            reqBack = HallLoadErrorCallback(this, force),
            coroutineScope = scope
        )
    }

    /** Shows [list]: in place of the users shown when [force], else after them; then settles the refresh layout. */
    @Suppress("UNCHECKED_CAST")
    fun showList(list: List<HallRecommendBean>, force: Boolean = true, hasMore: Boolean = false) {
        adapter.show(list, force)
        // The adapter is updated even when the view is gone; the layout calls below need the view
        // and are skipped then.
        if (view == null) return
        (findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(hasMore)
        // Only user rows count, so a list holding just the banner still shows the empty view.
        findCachedViewById(R.id.hallEmpty)?.visibility = if (adapter.items().isEmpty()) View.VISIBLE else View.GONE
        scope.launch(block = HallRefreshSettleLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    inner class HallAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /** The rows: the banner first, then the users. */
        val items = arrayListOf(HallRecommendBean.BANNER)

        /**
         * Only rows with a uid above 0, the ones drawn as user cards; the banner and any other row
         * are left out.
         */
        fun items(): List<HallRecommendBean> = items.filter { it.getUid() > 0 }

        fun show(list: List<HallRecommendBean>, force: Boolean) {
            // A forced show starts empty, otherwise it starts from the current users. Incoming
            // rows whose uid is 0 or less, or already present, are dropped. For example, current
            // [5, 7] plus [7, 9, 0] gives [5, 7, 9]. Repeats within the incoming list itself are
            // not filtered, because users is read before any are added.
            val users = if (force) ArrayList() else ArrayList(items())
            list.filter { user -> user.getUid() > 0 && users.none { it.getUid() == user.getUid() } }.forEach { users.add(it) }
            items.clear()
            // The banner goes back to position 0 every time, which the notifyItemChanged(0) in
            // onViewCreated relies on.
            items.add(HallRecommendBean.BANNER)
            items.addAll(users)
            notifyDataSetChanged()
        }

        /**
         * Type 1 is a user card; any row with a uid of 0 or less gets type 0, the banner header.
         */
        override fun getItemViewType(position: Int) = if (items[position].getUid() > 0) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1) {
                RecommendAdapterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hall_recommend, parent, false))
            } else {
                object : RecyclerView.ViewHolder(BannerHeaderProvider(this@HallFragment).createBannerView()) {}
            }

        /**
         * Each holder matches one of the two casts: a card binds its user, and the banner view
         * gets the current banners or an empty list.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? RecommendAdapterHolder)?.bind(items[position])
            (holder.itemView as? HomeBannerView)?.data = bannerViewModel.banners.value ?: emptyList()
        }

        override fun getItemCount() = items.size
    }

    class RecommendAdapterHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(user: HallRecommendBean) {
            itemView.setOnClickListener(RecommendClickListener(this, user))
            itemView.findViewById<TextView>(R.id.hallUserNick).text = user.getNick()
            // Empty parts are dropped before joining. For example, age 23 with an empty location
            // gives "23", and with "Paris" gives "23 · Paris".
            itemView.findViewById<TextView>(R.id.hallUserInfo).text =
                listOf(user.getAge().toString(), user.getLocation()).filter { it.isNotEmpty() }.joinToString(" · ")
            // Only an online value of exactly 1 shows the online mark.
            itemView.findViewById<View>(R.id.hallUserOnline).visibility = if (user.isOnline() == 1) View.VISIBLE else View.GONE
            // With an empty portrait, setImageURI is not called and the image view keeps whatever
            // it showed before.
            if (user.getPortrait().isNotEmpty()) {
                itemView.findViewById<SafetySimpleDraweeView>(R.id.hallUserPortrait).setImageURI(user.getPortrait())
            }
        }
    }

    companion object {
        /** The banner list of the hall (o.BannerApi's type). */
        const val BANNER_TYPE = 1

        /**
         * Only stores the gender; nothing here reloads the list.
         */
        fun updateGender(fragment: HallFragment, gender: Int) {
            fragment.gender = gender
        }

        /**
         * Reloads both the banners and the first page of users.
         */
        fun refresh(fragment: HallFragment) {
            fragment.bannerViewModel.load(BANNER_TYPE)
            fragment.load(true)
        }
    }
}
