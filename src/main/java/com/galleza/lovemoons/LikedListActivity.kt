/*
 * Shows the paged list of liked items, with pull-to-refresh and load-more. The first page comes in
 * through an observer on the view model's liked list, and that observer calls onFirstPageLoaded.
 * Each further page comes from a separate request that is observed on its own. Both paths stop the
 * matching refresh or load indicator and toast on failure. Both also compare the server total with
 * the adapter's item count to decide whether loading more stays enabled. A footer view is attached
 * only when nothing more can be loaded.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import com.galleza.lovemoons.bean.LikedData
import com.galleza.lovemoons.model.RelationshipViewModel
import com.galleza.lovemoons.view.CommonListFooterView

import common.AppUtils
import common.DataObserver
import common.DataRepository
import common.LikedListAdapter
import common.RefreshableLayout
import util.StatusBarUtils as StatusBarHelper
import o.ToastUtils as ToastHelper
import common.ViewModelHelper

import kotlin.math.sign

class LikedListActivity : IMConversationListActivity() {

    companion object {
        // Tables for the encoded messages; the byte table is unset, so the short table is read
        private var encodedChars: ByteArray? = null
        private var encodedShorts = shortArrayOf()
        private var decodeKey = 2863406600.toInt()
        private var decodeOffset = 1569848290
        private var decodeSalt = 6671

        /**
         * Builds a string char by char. The count is length plus decodeSalt, or it is read from
         * the table when that sum is -1. The first char is first plus decodeKey. Each later char
         * adds the table entry plus step, XORed with key, to the char before it. The table is
         * walked backwards from index + count - 2 + decodeOffset, plus one more when the count
         * came from the table. A count of zero or less gives an empty string.
         */
        private fun decodeString(key: Byte, index: Int, step: Short, first: Int, length: Int): String {
            val builder = StringBuilder()
            var count = length + decodeSalt
            // A length of -1 means the real length is stored in the table
            val lengthFromTable = count == -1
            if (lengthFromTable) {
                val bytes = encodedChars
                count = if (bytes != null) {
                    (bytes[decodeOffset + index] + decodeSalt).toByte().toInt()
                } else {
                    (encodedShorts[decodeOffset + index] + decodeSalt).toShort().toInt()
                }
            }
            if (count > 0) {
                var position = index + count - 2 + decodeOffset + (if (lengthFromTable) 1 else 0)
                var c = (first + decodeKey).toChar()
                builder.append(c)
                for (n in 1 until count) {
                    val bytes = encodedChars
                    val value = if (bytes == null) {
                        (encodedShorts[position] + step).toShort().toInt()
                    } else {
                        (bytes[position] + step).toByte().toInt()
                    }
                    position--
                    c = (c.code + (value xor key.toInt())).toChar()
                    builder.append(c)
                }
            }
            return builder.toString()
        }
    }

    /**
     * Assigned in initRecyclerView, so loadFirstPage and loadMore must not run before that call.
     */
    private lateinit var relationshipModel: RelationshipViewModel

    /**
     * Created in initFooter during onCreate. updateLoadMoreState adds this same instance to the
     * adapter and removes it again.
     */
    private lateinit var footerView: CommonListFooterView

    private val adapter = LikedListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The spacer is given the status bar's height, which pushes the content below the status
        // bar.
        findViewById<Space>(R.id.statusBarSpace).layoutParams =
                LinearLayout.LayoutParams(0, StatusBarHelper.getStatusBarHeight(this))
        initFooter()
        DataRepository.onLikedListCreated()
    }

    private fun initFooter() {
        footerView = CommonListFooterView(this)
        // Only the first component of the screen size is taken, and it is used as the footer
        // width.
        val (width) = AppUtils.getScreenSize()
        footerView.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        footerView.setText(AppUtils.getString(R.string.like_list_footer_text))
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        relationshipModel = ViewModelHelper.getInstance(AppUtils.getApp()).get(RelationshipViewModel::class.java)
        // loadFirstPage takes no result itself, so a first page reaches onFirstPageLoaded only
        // through this observer.
        relationshipModel.likedList.observe(this, object : DataObserver<LikedData> {
            override fun onDataChanged(data: LikedData?) {
                onFirstPageLoaded(data)
            }
        })
        recyclerView.adapter = adapter
        adapter.setOnUserClickListener { position -> UserInfoActivity.Builder(this@LikedListActivity, position).start() }
        // The listener receives the count and the clicked position, and it loads and opens that
        // card.
        adapter.setOnCardClickListener(InitRecyclerViewListener(this))
    }

    private fun loadFirstPage() {
        relationshipModel.loadFirstLikedList()
    }

    private fun onFirstPageLoaded(result: LikedData?) {
        if (result == null) {
            showEmptyView()
            // A null result must still end a pull-to-refresh, or the indicator would stay visible.
            if (refreshLayout.isRefreshing) {
                refreshLayout.finishRefresh(0)
            }
            return
        }
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh(0)
        }
        // On failure the items already shown and the load-more state are left as they were.
        if (!result.isSuccess) {
            ToastHelper.show(decodeString(
                    (resources.getString(R.string.abc_menu_enter_shortcut_label).substring(1, 5).codePointAt(2) - 101).toByte(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 1569848290,
                    (78 - KeyEvent.getModifierMetaStateMask().toByte()).toShort(),
                    Color.rgb(0, 0, 0) + 1448360821,
                    resources.getString(R.string.srl_component_falsify).substring(0, 3).length - 6675).intern())
            return
        }
        // An empty page leaves the adapter data and the load-more state unchanged.
        if (result.data.likeList.isEmpty()) {
            showEmptyView()
            return
        }
        hideEmptyView()

        adapter.setNewData(result.data.likeList)

        // For example, with a total of 25 and 20 items loaded, loading more stays enabled. With a
        // total of 20, it is disabled and the footer appears.
        val canLoadMore = result.data.total > adapter.dataCount
        updateLoadMoreState(canLoadMore)
    }

    private fun loadMore(n: Int) {
        // Every call registers a new observer on the data returned for that request.
        relationshipModel.loadMoreLikedList(n).observe(this, object : DataObserver<LikedData> {
            override fun onDataChanged(data: LikedData?) {
                onMorePageLoaded(data)
            }
        })
    }

    private fun onMorePageLoaded(result: LikedData?) {
        // A null result returns before finishLoadMore, so the loading indicator is not stopped.
        if (result == null) return
        if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // On failure the indicator stops but the data is kept, and loading more stays enabled, so
        // the user can try again.
        if (!result.isSuccess) {
            ToastHelper.show(decodeString(
                    (Process.getGidForName("") + 1).toByte(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) - 1569848290,
                    (packageName.length + 59).toShort(),
                    applicationInfo.targetSdkVersion + 1431583577,
                    -6671 - SystemClock.elapsedRealtime().sign).intern())
            return
        }
        // Appending raises dataCount, and the next onLoadMore passes that larger count.
        adapter.addData(result.data.likeList)

        val canLoadMore = result.data.total > adapter.dataCount
        updateLoadMoreState(canLoadMore)
    }

    // The footer is only shown once there is nothing more to load
    private fun updateLoadMoreState(canLoadMore: Boolean) {
        // Turning off load-more at the total stops onLoadMore from firing past the end.
        refreshLayout.setEnableLoadMore(canLoadMore)
        if (canLoadMore) {
            adapter.removeFooterView(footerView)
            return
        }
        // The check stops the footer being added twice when several loads in a row report nothing
        // more.
        if (!adapter.hasFooterView(footerView)) {
            adapter.addFooterView(footerView)
        }
    }

    override fun onRefresh(info: RefreshableLayout) {
        loadFirstPage()
    }

    override fun onLoadMore(info: RefreshableLayout) {
        // The current item count tells the view model how many items are already loaded.
        loadMore(adapter.dataCount)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_liked_list
    }

    class Builder(private val context: Context) {

        /**
         * The activity is started with no extras.
         */
        fun start() {
            context.startActivity(Intent(context, LikedListActivity::class.java))
        }
    }
}
