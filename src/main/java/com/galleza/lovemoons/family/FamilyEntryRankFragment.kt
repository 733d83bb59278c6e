/*
 * Shows a ranked, paged list of families in a pull-to-refresh list, with a placeholder view when
 * nothing is loaded. onViewCreated wires the list and refresh listeners and requests the first
 * page; each response goes through requestLoad into showResult, which ends the refresh spinner,
 * appends rows and decides whether loading more is allowed. The inner adapter keeps the rows and
 * drops duplicates, and each row's holder fills its views and attaches click handlers. The view
 * model is shared with the host activity and is asked to reload on every pull-to-refresh.
 */
package com.galleza.lovemoons.family

import android.annotation.SuppressLint
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.family.http.SimpleFamily
import com.quavatro.ingkee.base.ui.recycleview.SafeLinearLayoutManager
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import o.FamilyApi
import o.XorCipher
import common.ellipsisWithEnd
import o.request
import util.ClickGuard
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FamilyEntryRankFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment and the activity's other fragments share one
     * instance.
     */
    val viewModel by activityViewModels<FamilyEntryViewModel> {
        ViewModelProvider.NewInstanceFactory()
    }

    val adapter by lazy {
        RankAdapter()
    }

    /**
     * These getters run findViewById on each access and go through requireView, so they throw if
     * used before onCreateView or after the view is destroyed.
     */
    private val familyEntryRankRecyclerView: RecyclerView get() = requireView().findViewById(R.id.familyEntryRankRecyclerView)
    private val familyEntryRankRefresh: SmartRefreshLayout get() = requireView().findViewById(R.id.familyEntryRankRefresh)
    private val familyEntryRankEmptyView: FrameLayout get() = requireView().findViewById(R.id.familyEntryRankEmptyView)

    /**
     * Falls back to 0 when the fragment has no arguments.
     */
    val familyId: Int
        get() = arguments?.getInt(decodeString(charArrayOf())) ?: 0

    val familyName: String
        get() = arguments?.getString(decodeString(charArrayOf())) ?: decodeString(charArrayOf())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_family_entry_rank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        familyEntryRankRecyclerView.apply {
            layoutManager = SafeLinearLayoutManager(this@FamilyEntryRankFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@FamilyEntryRankFragment.adapter
        }
        familyEntryRankRefresh.apply {
            // Load-more stays off until showResult learns the total.
            setEnableLoadMore(false)
            setOnRefreshListener {
                // A refresh restarts from offset 0, which makes showResult replace the rows
                // instead of appending.
                requestLoad(0)
                viewModel.requestMyFamily()
            }
            setOnLoadMoreListener {
                // The current row count is the next offset; with 20 rows shown the next request
                // asks from 20.
                requestLoad(adapter.itemCount)
            }
        }

        requestLoad(0)
    }

    private fun requestLoad(start: Int) {
        val isStart = start == 0
        // A null response body or null data is treated as total 0 with no rows, so the spinner
        // still stops.
        this.request(FamilyApi::class.java, {
            getRank(familyId, start)
        }, success = { resp ->
            with(resp?.data) {
                if (this != null) {
                    showResult(this.total, list ?: listOf(), isStart)
                } else {
                    showResult(0, listOf(), isStart)
                }
            }
        })
    }

    /**
     * The first parameter receives the response total, not an offset.
     */
    private fun showResult(start: Int, list: List<SimpleFamily>, isStart: Boolean) {
        val refresh = familyEntryRankRefresh
        when {
            // Only the indicator that is running is stopped.
            refresh.isRefreshing -> { refresh.finishRefresh() }
            refresh.isLoading -> { refresh.finishLoadMore(0) }
            else -> { }
        }
        refresh.setEnableRefresh(true)

        // The placeholder appears only when both the new page and the adapter are empty.
        if (list.isEmpty() && adapter.itemCount <= 0) {
            familyEntryRankEmptyView.visibility = View.VISIBLE
        } else {
            familyEntryRankEmptyView.visibility = View.GONE
            adapter.setItems(list, isStart)
        }

        // With total 45, load-more stays on at 20 and at 40 rows and turns off once 45 rows are
        // shown. A total under 20 never enables it.
        if (start >= 20) {
            refresh.setEnableLoadMore(start > adapter.itemCount)
        } else {
            refresh.setEnableLoadMore(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Gives nested listeners a handle on the fragment.
         */
        val fragment get() = this@FamilyEntryRankFragment

        /** A family of the list: its page (FamilyEntryRankLoader). */
        inner class ItemClickListener(val family: SimpleFamily) : View.OnClickListener {
            val holder get() = this@RankViewHolder

            override fun onClick(v: View) {
                // A click judged too fast by ClickGuard is ignored.
                if (ClickGuard.isFastClick(v)) return
                // Runs the loader on the main dispatcher and passes the job and the clicked view
                // to JobBinder.bind.
                JobBinder.bind(GlobalScope.launch(Dispatchers.Main) { FamilyEntryRankLoader(this@ItemClickListener, v).load() }, v)
            }
        }

        @SuppressLint("")
        fun bind(family: SimpleFamily) {
            with(family) {
                itemView.findViewById<SafetySimpleDraweeView>(R.id.avatar).setImageURI(portrait)
                itemView.findViewById<TextView>(R.id.name).setText(name)
                // The value text is the fragment's familyName followed directly by the
                // contribution, with no separator.
                itemView.findViewById<TextView>(R.id.value).setText("$familyName$contribution")
                itemView.findViewById<TextView>(R.id.member).setText("${members}")
                itemView.findViewById<TextView>(R.id.description).setText(description.ellipsisWithEnd(20))

                itemView.findViewById<TextView>(R.id.action).apply {
                    // The button label is chosen by status, with separate cases for 1 and 2 and a
                    // shared fallback for every other value.
                    text = when (status) {
                        1 -> decodeShifted(
                            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 1,
                            charArrayOf(),
                            51 - AndroidCharacter.getMirror('0').code,
                            !TextUtils.isGraphic(""),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 22150
                        )
                        2 -> decodeShifted(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1,
                            charArrayOf(),
                            132 - PhoneNumberUtils.toaFromString(""),
                            !PhoneNumberUtils.isNonSeparator('0'),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 30098
                        )
                        else -> decodeShifted(
                            AndroidCharacter.getMirror('0').code - 46,
                            charArrayOf(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2,
                            URLUtil.isHttpUrl("http://"),
                            21131 - (ViewConfiguration.getScrollBarSize() shr 8)
                        )
                    }
                }.setOnClickListener(RankHolderClickListener(this@RankViewHolder, this))
                // The action button and the rest of the row get different listeners.
                itemView.setOnClickListener(ItemClickListener(this))
            }
        }
    }

    /**
     * Rows are bound both when a holder is bound and when it is attached. Binding while detached
     * is skipped and done on attach instead.
     */
    inner class RankAdapter : RecyclerView.Adapter<RankViewHolder>() {

        private val items = mutableListOf<SimpleFamily>()

        private fun bindItem(holder: RankViewHolder) {
            // adapterPosition is -1 when the holder has no position, and the range check skips
            // that case and any stale index.
            val index = holder.adapterPosition
            if (index in 0 until itemCount) {
                holder.bind(items[index])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
            return RankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_family_entry_rank, parent, false))
        }

        override fun onViewAttachedToWindow(holder: RankViewHolder) {
            bindItem(holder)
        }

        override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
            if (holder.itemView.isAttachedToWindow) {
                bindItem(holder)
            }
        }

        override fun getItemCount() = items.size

        /**
         * When a refresh arrives and rows exist, the list is cleared with a full change notice
         * before the new rows are added.
         */
        fun setItems(list: List<SimpleFamily>, isStart: Boolean) {
            if (isStart && items.isNotEmpty()) {
                items.clear()
                notifyDataSetChanged()
            }
            val newList = list.toMutableList()
            // Drops entries already shown, using SimpleFamily equality. With rows A, B and a page
            // B, C, only C is inserted, at index 2.
            newList.removeAll(items)
            if (newList.isNotEmpty()) {
                val insertIndex = itemCount
                items.addAll(newList)
                notifyItemRangeInserted(insertIndex, newList.size)
            }
        }
    }

    companion object {
        private const val STRING_KEY = -4773318586295202944L
        private const val CHAR_OFFSET = 137

        // The first four chars of the unpacked buffer seed the XOR stream for the rest
        private fun decodeString(chars: CharArray): String {
            val buffer = XorCipher.unpack(STRING_KEY, chars)
            for (i in 4 until buffer.size) {
                // Each char past the seed is XORed with seed char i % 4 and with (i - 4) times
                // STRING_KEY. The Long result is cut to an Int and then to a Char, which keeps its
                // low 16 bits.
                buffer[i] = ((buffer[i].code xor buffer[i % 4].code).toLong() xor ((i - 4) * STRING_KEY)).toInt().toChar()
            }
            // The four seed chars are left out of the result.
            return String(buffer, 4, buffer.size - 4)
        }

        // Shifts each char, rotates the result left by [shift] and optionally reverses it
        private fun decodeShifted(shift: Int, chars: CharArray, length: Int, reverse: Boolean, offset: Int): String {
            var result = CharArray(length)
            for (i in 0 until length) {
                result[i] = (chars.getOrElse(i) { '\u0000' }.code + offset - CHAR_OFFSET).toChar()
            }
            // A left rotation: with length 5 and shift 2, "abcde" becomes "cdeab". A shift larger
            // than length makes split negative, and arraycopy then throws.
            if (shift > 0) {
                val copy = result.copyOf()
                val split = length - shift
                System.arraycopy(copy, 0, result, split, shift)
                System.arraycopy(copy, shift, result, 0, split)
            }
            if (reverse) {
                result = result.reversedArray()
            }
            return String(result)
        }
    }
}
