/*
 * Shows a screen listing stranger conversations in a RecyclerView whose layout stacks from the
 * end, with an empty-state view when there are none. onCreate builds the views, registers an
 * observer on the view model's strangerList, adds a scroll listener and requests the first page.
 * Each of these callbacks gets a reference to the activity and works through mAdapter and
 * changeEmpty. Rows are bound by StrangerHolder, which hands icon work to a coroutine on a
 * background dispatcher.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.model.StrangerViewModel
import com.galleza.lovemoons.view.SoulMatchListEmptyView
import com.cynorex.message.entity.ConversationEntity
import common.ItemViewWrapper
import util.StatusBarUtils as StatusBarUtil
import o.ClickHelpers as ViewCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StrangerListActivity : BaseActivity() {

    /**
     * NewInstanceFactory builds StrangerViewModel through its no-argument constructor.
     */
    internal val viewModel by viewModels<StrangerViewModel> { ViewModelProvider.NewInstanceFactory() }

    internal lateinit var mAdapter: StrangerAdapter
    internal lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_stranger_list)

        findViewById<Space>(R.id.statusBarSpace).also {
            // Width 0 and the status bar's height, so the spacer pushes the content below the
            // status bar.
            it.layoutParams = LinearLayout.LayoutParams(0, StatusBarUtil.getStatusBarHeight(this))
        }

        val toolbarView = findViewById<UserSettingBar>(R.id.view_stranger_titlebar)
        toolbarView.setLeftClick {
            finish()
        }

        mAdapter = StrangerAdapter()
        linearLayoutManager = LinearLayoutManager(this).also {
            // stackFromEnd fills the list from the bottom, so the newest rows at the end show
            // first.
            it.stackFromEnd = true
        }

        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = linearLayoutManager
            adapter = mAdapter
        }

        findViewById<SoulMatchListEmptyView>(R.id.emptyView).also {
            // The title and subtitle come from decodeText. isValidUrl(null) is false and
            // isJavaScriptUrl("javascript:") is true, so the title is reversed and the subtitle is
            // not.
            it.setTitle(decodeText(intArrayOf(), !URLUtil.isValidUrl(null), byteArrayOf()).intern())
        }
        findViewById<SoulMatchListEmptyView>(R.id.emptyView).also {
            it.setSubTitle(decodeText(intArrayOf(), !URLUtil.isJavaScriptUrl("javascript:"), byteArrayOf()).intern())
        }

        // The observer is registered before loadData, so the first page reaches it when it
        // arrives.
        registerObserver()
        addListener()
        loadData()
    }

    private fun loadData() {
        // 0L is passed for the first page. The callback refreshes the empty state once the request
        // finishes.
        viewModel.getNewStrangerList(0L) {
            changeEmpty()
        }
    }

    private fun addListener() {
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
            StrangerScrollListener(this)
        )
    }

    private fun registerObserver() {
        viewModel.run {
            strangerList.observe(this@StrangerListActivity, StrangerObserver(this@StrangerListActivity))
        }
    }

    /**
     * Checks the adapter's own list, not the view model's, so it must run after rows have been
     * added.
     */
    internal fun changeEmpty() {
        if (mAdapter.items.size <= 0) {
            findViewById<SoulMatchListEmptyView>(R.id.emptyView).visibility = View.VISIBLE
        } else {
            findViewById<SoulMatchListEmptyView>(R.id.emptyView).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Holds the character table that decodeText slices. When it is empty, decodeText falls
         * back to joining its arguments.
         */
        private var encodedChars = CharArray(0)

        fun start(context: Context) {
            context.startActivity(Intent(context, StrangerListActivity::class.java))
        }

        // Rebuilds a string from a slice of the character table: optional delta decoding, rotation, reversal and offset.
        @JvmStatic
        internal fun decodeText(params: IntArray, reversed: Boolean, flags: ByteArray?): String {
            // Returns before params is indexed, so an empty params array is allowed only on this
            // path.
            if (encodedChars.isEmpty()) return params.joinToString(",") // the table is empty: a string made from the arguments
            val start = params[0]
            val length = params[1]
            val offset = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            // Copies length characters starting at start. The slice must lie within the table, or
            // arraycopy throws.
            System.arraycopy(encodedChars, start, chars, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    // Each output code is twice the stored code, plus one when the flag is 1,
                    // minus the previous output. For stored codes 3 and 5 with flags 1 and 0, the
                    // result is 7, then 10 − 7 = 3.
                    decoded[i] = if (flags[i] == 1.toByte()) {
                        ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = decoded[i].code
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotates left by rotation positions. For "abcde" with rotation 2, "ab" moves to
                // indexes 3–4 and "cde" to 0–2, giving "cdeab".
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reversed) {
                val reversedChars = CharArray(length)
                for (i in 0 until length) {
                    reversedChars[i] = chars[length - i - 1]
                }
                chars = reversedChars
            }
            // Subtracts the offset from every code after rotation and reversal.
            if (offset > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }

    inner class StrangerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = arrayListOf<ConversationEntity>()

        fun addItems(list: List<ConversationEntity>) {
            // New items are put at the front, and only that inserted range is notified, so rows
            // already shown keep their positions.
            items.addAll(0, list)
            notifyItemRangeInserted(0, list.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_user_stranger, parent, false)
            return StrangerHolder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as StrangerHolder).bind(items[position])
        }

        inner class StrangerHolder(view: View) : RecyclerView.ViewHolder(view) {

            internal val iconWrapper: ItemViewWrapper = ItemViewWrapper(view)

            /**
             * Starts as null and is not set in this class.
             */
            internal var boundTag: Int? = null

            init {
                // The listener gets the holder, so it can read the holder's current position when
                // clicked.
                view.setOnClickListener(StrangerClickListener(this))
            }

            fun bind(entity: ConversationEntity) {
                // The official badge is hidden before the coroutine runs, so a recycled row does
                // not keep the last badge while work is pending.
                itemView.findViewById<ImageView>(R.id.chatListOfficialView).visibility = View.INVISIBLE

                val officialView = itemView.findViewById<ImageView>(R.id.chatListOfficialView)
                ViewCoroutineScope.viewScope(officialView).launch(Dispatchers.Default,
                    block = StrangerOfficialBlock(this, entity)
                )
            }
        }
    }
}
