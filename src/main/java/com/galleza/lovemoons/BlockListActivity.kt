/*
 * Lists the users the signed-in user blocked and lets them be opened or unblocked.
 * BlockUserViewModel loads the list and posts it on its notify LiveData, which
 * BlockListTakeObserver receives; that observer sets blockList through the companion's
 * setBlockList, and the property's setter pushes the list into BlockAdapter and shows or hides the
 * empty view. Each row gets its own tap and long-press listeners; a long press ends in
 * showUnblockDialog, whose confirm button runs BlockUserDialogClickListener. The companion's
 * accessors are how those outside classes reach this activity's private adapter, list, view model
 * and refresh layout.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.http.UserBlackListBean
import com.galleza.lovemoons.viewmodel.BlockUserViewModel
import com.gyf.immersionbar.ImmersionBar
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The users I blocked (api/user/blacklist): a tap opens one's page, a long press asks whether to unblock
 * (api/user/delblack); pulling down loads the list again.
 */
class BlockListActivity : BaseActivity() {

    /**
     * Lazy, so the ViewModelProvider is only built on first use after the activity exists; scoped
     * to this activity, so the view model outlives a rotation.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(BlockUserViewModel::class.java) }
    private val adapter = BlockAdapter(this)
    private lateinit var refreshHelper: SmartRefreshLayout

    // the list shown; BlockListTakeObserver sets it after each load or unblock
    private var blockList: List<UserBlackListBean> = emptyList()
        set(value) {
            // The initial emptyList() is stored without running this setter, so the findViewById
            // below only ever runs after setContentView in onCreate.
            field = value
            adapter.setItems(value)
            // The whole list is replaced at once, so a full redraw is needed rather than per-row
            // notifications.
            adapter.notifyDataSetChanged()
            findViewById<View>(R.id.blockListEmpty).visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block_list)
        // The spacer gets the status bar's height, so the title bar starts below the status bar.
        findViewById<Space>(R.id.statusBarSpace).layoutParams = LinearLayout.LayoutParams(0, ImmersionBar.getStatusBarHeight(this))
        findViewById<UserSettingBar>(R.id.view_block_titlebar).setLeftClick { finish() }
        findViewById<RecyclerView>(R.id.blockListRecycler).apply {
            layoutManager = LinearLayoutManager(this@BlockListActivity)
            adapter = this@BlockListActivity.adapter
        }
        refreshHelper = findViewById(R.id.blockListRefresh)
        // Only pull-down is used, and every pull simply runs the same full load as the first
        // opening.
        refreshHelper.setEnableLoadMore(false)
        refreshHelper.setOnRefreshListener { viewModel.loadList() }
        // The observer is tied to this activity's lifecycle, so results are not delivered after it
        // is destroyed.
        viewModel.notify.observe(this, BlockListTakeObserver(this))
        viewModel.loadList()
    }

    /**
     * The prompt names the row's user from listener.userBean; Cancel passes no listener, so it
     * only closes the dialog.
     */
    fun showUnblockDialog(listener: BlockUserLongClickListener, view: View) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.block_list_unblock_ask, listener.userBean.nick))
            .setPositiveButton(R.string.confirm, BlockUserDialogClickListener(listener))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    class BlockAdapter(val activity: BlockListActivity) : RecyclerView.Adapter<BlockAdapter.Holder>() {

        private var items: List<UserBlackListBean> = emptyList()

        /**
         * Compares by list equality, element by element in order: the same users in a new order
         * count as a change.
         */
        fun shouldRefresh(list: List<UserBlackListBean>) = items != list

        fun setItems(list: List<UserBlackListBean>) {
            // Keeps its own copy, so later changes to the caller's list do not alter the rows
            // until setItems runs again.
            items = list.toList()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_block_user, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = items[position]
            holder.itemView.findViewById<TextView>(R.id.blockUserNick).text = bean.nick
            // An empty portrait URL is passed as null rather than as an empty string.
            holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.blockUserPortrait).setImageURI(if (bean.portrait.isNotEmpty()) bean.portrait else null)
            // Fresh listeners on each bind carry this row's bean, so a recycled view never acts on
            // its previous user.
            holder.itemView.setOnClickListener(BlockUserClickListener(this, bean))
            holder.itemView.setOnLongClickListener(BlockUserLongClickListener(this, bean))
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, BlockListActivity::class.java))
        }

        fun getAdapter(activity: BlockListActivity) = activity.adapter

        fun getBlockList(activity: BlockListActivity) = activity.blockList

        fun setBlockList(activity: BlockListActivity, list: List<UserBlackListBean>) {
            activity.blockList = list
        }

        fun getViewModel(activity: BlockListActivity) = activity.viewModel

        fun getRefreshHelper(activity: BlockListActivity) = activity.refreshHelper
    }
}
