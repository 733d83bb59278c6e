package com.galleza.lovemoons.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.model.UserRecommendBean
import com.galleza.lovemoons.viewmodel.DiscoverViewModel
import common.RecommendRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.ApiResponse

/**
 * A list of the discover screen: the recommended users of the gender and up to the age that the screen's filter holds; each
 * user's chat button opens the conversation with them.
 */
class DiscoverListFragment : BaseFragment() {

    val adapter: UserAdapter by lazy(UserAdapterProvider(this))

    private val viewModel: DiscoverViewModel by createViewModelLazy(DiscoverViewModel::class,
        ViewModelStoreProvider { requireParentFragment() }, DiscoverFragment.ViewModelFactoryProvider())

    private val repository = RecommendRepository()

    private val scope = MainScope()

    /** Counts the requests made by [load], so that only the latest one's answer is shown. */
    private var loadCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_discover_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.discoverList)
        list.layoutManager = LayoutManagerProvider(this).invoke()
        list.adapter = adapter
        viewModel.gender.observe(viewLifecycleOwner) { load(it) }
        viewModel.maxAge.observe(viewLifecycleOwner) { loaded?.let { (list, fromServer) -> replaceList(list, fromServer) } }
    }

    /** The users last loaded, before the age filter, and whether they came from the server. */
    private var loaded: Pair<List<UserRecommendBean>, Boolean>? = null

    /** Asks for the recommended users of [gender] and shows them in place of the ones shown. */
    @Suppress("UNCHECKED_CAST")
    fun load(gender: Int) {
        val request = ++loadCount
        scope.launch {
            val answer = with(RecommendUsersRequest(gender)) { repository.run() } as ApiResponse<List<UserRecommendBean>>?
            if (request == loadCount && answer != null && answer.code == 0) replaceList(answer.data.orEmpty(), true)
        }
    }

    fun replaceList(all: List<UserRecommendBean>, fromServer: Boolean) {
        loaded = all to fromServer
        val maxAge = viewModel.maxAge.value ?: 0
        val list = all.filter { maxAge <= 0 || it.age <= maxAge }
        adapter.setData(list)
        view?.findViewById<View>(R.id.discoverEmpty)?.visibility = if (list.isEmpty() && fromServer) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    inner class UserAdapter : RecyclerView.Adapter<UserViewHolder>() {
        private val items = ArrayList<UserRecommendBean>()

        fun setData(list: List<UserRecommendBean>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun items(): List<UserRecommendBean> = items

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_discover_user, parent, false))

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nickView: TextView = view.findViewById(R.id.discoverItemNick)
        val vipTagView: View = view.findViewById(R.id.discoverItemVip)
        val medalView: com.galleza.lovemoons.MedalView = view.findViewById(R.id.discoverItemMedal)

        /** The user listed in this row, and the page and tab that list them (for the behavior reports). */
        var itemUid = 0
        val sourcePage = DiscoverItemChatClickTrack.PAGE_RECOMMEND
        val sourceTab = 0

        fun bind(user: UserRecommendBean) {
            itemUid = user.id
            nickView.text = user.nick
            itemView.findViewById<TextView>(R.id.discoverItemInfo).text =
                listOf(user.age.toString(), user.location).filter { it.isNotEmpty() }.joinToString(" · ")
            itemView.findViewById<View>(R.id.discoverItemChat).setOnClickListener(ChatClickListener(this, user))
            // the user's profile, once loaded, names them and shows their VIP mark and medals
            o.AppDataProvider.forUser(user.id).loadUser(viewLifecycleOwner, androidx.lifecycle.Observer { wrapper ->
                if (wrapper.user.uid == itemUid) UserProfileCallback(this).onData(wrapper)
            })
        }
    }
}
