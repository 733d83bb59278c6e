/*
 * Shows a paged friend list in a RecyclerView inside a SmartRefreshLayout, with an empty view and
 * a network-error view. Pull-to-refresh, load-more and the retry button all call into
 * FriendListViewModel. The view model's result LiveData feeds FriendListObserver, which sets the
 * load-more state, picks the empty or error view, stops the refresh indicators, gives the adapter
 * a copy of the list and scrolls back to the top. friendId comes from the arguments Bundle and is
 * passed to both the view model and the adapter.
 */
package com.galleza.lovemoons.view

import android.media.AudioTrack
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.model.FriendListViewModel
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import o.BlockCipher
import common.FriendListAdapter
import o.AppContextHolder as StringResources
import util.bindTo
import util.isFastClick as shouldSkipClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FriendListFragment: BaseFragment() {

    /**
     * The factory hands the activity and friendId to the view model. It is created on first access
     * in setupRecyclerView, so the arguments must already be attached by then.
     */
    private val viewModel by viewModels<FriendListViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(c: Class<T>): T {
                return FriendListViewModel(requireActivity(), friendId) as T
            }
        }
    }

    companion object {
        private val keyTable = intArrayOf()
    }

    // Decodes an encrypted string and returns its first `limit` characters.
    @Suppress("NOTHING_TO_INLINE")
    private inline fun decodeKey(chars: IntArray, limit: Int) = run {
        val b = CharArray(4)
        val result = CharArray(chars.size * 2)
        val key = keyTable.clone()
        // Reads two ints at a time and splits each into a high and a low 16-bit char, giving a
        // four-char block that BlockCipher.process changes in place. The chars array needs an even
        // size, and limit cannot exceed chars.size * 2. Example: the pair at i = 2 writes
        // result[4..7].
        for (i in chars.indices step 2) {
            b[0] = (chars[i] ushr 16).toChar()
            b[1] = chars[i].toChar()
            b[2] = (chars[i + 1] ushr 16).toChar()
            b[3] = chars[i + 1].toChar()
            BlockCipher.process(b, key,false)
            val j = i * 2
            result[j] = b[0]
            result[j + 1] = b[1]
            result[j + 2] = b[2]
            result[j + 3] = b[3]
        }
        String(result,0,limit)
    }

    /**
     * Read from arguments on each access. It is 0 when there are no arguments or the key is
     * missing, because Bundle.getInt defaults to 0.
     */
    private val friendId get() = arguments?.getInt(decodeKey(intArrayOf(),16 - ViewConfiguration.getWindowTouchSlop().shr(8))) ?: 0

    /**
     * Lazy, so friendId is read only after the arguments are available.
     */
    private val adapter by lazy {
        FriendListAdapter(friendId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_friend_list_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fast repeat taps are dropped. Otherwise this runs the same refresh path as a
        // pull-to-refresh.
        requireView().findViewById<TextView>(R.id.errorRetry).setOnClickListener {

            if (it.shouldSkipClick()) return@setOnClickListener

            GlobalScope.launch(Dispatchers.Main) {
                refresh(requireView().findViewById<SmartRefreshLayout>(R.id.friendListSmartRefreshLayout))
            }.bindTo(it)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.friendListSmartRefreshLayout)
            .setOnRefreshListener(::refresh)

        requireView().findViewById<SmartRefreshLayout>(R.id.friendListSmartRefreshLayout)
            .setOnLoadMoreListener(::loadMore)

        setupRecyclerView()
        setupEmptyView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.friendListRecyclerView).also {
            it.adapter = adapter
        }
        // Bound to viewLifecycleOwner, so onChanged runs only while the view exists, which its
        // requireView calls depend on.
        viewModel.result.observe(viewLifecycleOwner, FriendListObserver())
    }

    private inner class FriendListObserver: Observer<UserFriendWrapper> {
        override fun onChanged(result: UserFriendWrapper) {
            if (result == null) {
                setupRefresh()
                return
            }

            val data = result.friends
            val isEmpty = data.isEmpty()
            val isNetworkError = result.isError
            val friendListSmartRefreshLayout =
                requireView().findViewById<SmartRefreshLayout>(R.id.friendListSmartRefreshLayout)
            // Load-more stays on while fewer items are loaded than the total. For example, 20 of
            // 25 enables it and 25 of 25 disables it.
            friendListSmartRefreshLayout.setEnableLoadMore(result.total != data.size)
            // The error view shows only when the request failed and there is no data. An error
            // with data still shows the list. The error branch leaves the empty view's visibility
            // as it was.
            if (isNetworkError && isEmpty) {
                requireView().findViewById<ErrorView>(R.id.friendListNetworkError).visibility = View.VISIBLE
            } else if (isEmpty) {
                showEmptyView()
            } else {
                hideEmptyView()
                requireView().findViewById<ErrorView>(R.id.friendListNetworkError).visibility = View.INVISIBLE
            }

            // Gives the adapter its own ArrayList rather than the wrapper's list.
            val items = ArrayList(data)
            setupRefresh()
            adapter.setData(items)

            // lifecycleScope follows the fragment, not its view, so after the 150 ms delay the
            // view may be gone. That is why it is looked up with view? instead of requireView.
            this@FriendListFragment.lifecycleScope.launch(Dispatchers.Main) {
                delay(150)
                view?.findViewById<RecyclerView>(R.id.friendListRecyclerView)
                    ?.scrollToPosition(0)
            }

        }

    }

    /**
     * Ends whichever indicator is active. finishRefresh(0) closes the header with no delay.
     */
    private fun setupRefresh() {
        val smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.friendListSmartRefreshLayout)
        if (smartRefreshLayout.isRefreshing) {
            smartRefreshLayout.finishRefresh(0)
        }

        if (smartRefreshLayout.isLoading) {
            smartRefreshLayout.finishLoadMore()
        }
    }

    /**
     * Both values are string resource ids from the arguments. An id of 0 means absent and gives
     * empty text.
     */
    private fun setupEmptyView() {
        val emptyMainTips =
            arguments?.getInt(decodeKey(intArrayOf(),10 - TextUtils.indexOf("", "", 0, 0))) ?: 0
        val emptySubTips =
            arguments?.getInt(decodeKey(intArrayOf(),14 - AudioTrack.getMinVolume().compareTo(0f))) ?: 0

        requireView().findViewById<SoulMatchListEmptyView>(R.id.friendListEmptyView)
            .also {
                it.setTitle(if (emptyMainTips != 0) StringResources.getString(emptyMainTips) else "")
                it.setSubTitle(if (emptySubTips != 0) StringResources.getString(emptySubTips) else "")
            }

    }



    private fun showEmptyView() {
        requireView().findViewById<SoulMatchListEmptyView>(R.id.friendListEmptyView).visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        requireView().findViewById<SoulMatchListEmptyView>(R.id.friendListEmptyView).visibility = View.INVISIBLE
    }

    /**
     * The RefreshLayout parameter is unused. It is there only so the function reference fits the
     * SmartRefreshLayout listener signatures.
     */
    private fun refresh(it: RefreshLayout) {
        viewModel.refresh.invoke()
    }

    private fun loadMore(it: RefreshLayout) {
        viewModel.loadMore.invoke()
    }

}
