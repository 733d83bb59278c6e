/*
 * refresh empties voiceCards and asks the view model for the tab's feed, which LoadDataCallback
 * fills, and FeedAdapter draws each row from that list. Playback goes through one CardPlayHolder
 * per card id, kept in playHolders. CardHolderBinder creates each player on the card's first bind
 * and reuses it afterwards, so a player's state outlives row recycling, and onPause stops whatever
 * is playing. Likes go through CardRelationService and mark the entry liked locally.
 */
package com.galleza.lovemoons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.galleza.lovemoons.http.LikeCardBean
import com.galleza.lovemoons.viewmodel.VoiceCardFeedItemViewModel
import com.galleza.lovemoons.viewmodel.VoiceCardFeedViewModel
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import com.galleza.lovemoons.voicecard.CardPlayHolder
import common.CardRelationService
import o.ApiResponse
import o.FeedScrollState
import o.request

/** One page of the voice-card feed: the cards of its tab, each with its author, text and a like button. */
class VoiceCardFeedItemFragment : BaseFragment() {

    /**
     * requireArguments throws unless the fragment was made by newInstance or otherwise given
     * arguments.
     */
    val position: Int
        get() = requireArguments().getInt(KEY_POSITION)

    /**
     * This is the adapter's only data, so every change to it must be followed by a notify call.
     */
    val voiceCards = ArrayList<VoiceCardFeedBean>()

    val adapter = FeedAdapter()

    private val viewModel by viewModels<VoiceCardFeedItemViewModel>(factoryProducer = VoiceCardFeedItemFragmentViewModelLambda(this))

    private var emptyView: View? = null

    /** One player a card of this page; the rows' play buttons show and toggle it. */
    private val playHolders = HashMap<Int, CardPlayHolder>()

    private val playBinder = CardHolderBinder(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_voice_card_feed_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.voiceCardFeedEmpty)
        view.findViewById<View>(R.id.voiceCardFeedSpeak).setOnClickListener(VoiceCardFeedItemFragmentSetUrl(this))
        view.findViewById<RecyclerView>(R.id.voiceCardFeedList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@VoiceCardFeedItemFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // This is a shared flag: true while the list is being dragged or is settling,
                    // and false once it stops.
                    FeedScrollState.scrollable = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            })
        }
        // This runs for every new view, so coming back to the page reloads its feed from scratch.
        refresh()
    }

    fun refresh() {
        voiceCards.clear()
        adapter.notifyDataSetChanged()
        // Null entries of the answer are dropped before LoadDataCallback sees them.
        viewModel.getFeed({ LoadDataCallback(this)(it.filterNotNull()) }, reqBack = {})
    }

    /** "Record my voice card": the recorder of a new card. */
    fun speak() = VoiceCardCreateActivity.Builder(requireContext()).start()

    override fun onPause() {
        // Since only the current pager page is resumed, paging away also lands here and stops the
        // card.
        playHolders.values.filter { it.isPlaying }.forEach { it.stop() }
        super.onPause()
    }

    fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    fun bindPlayHolder(state: VoiceCardFeedViewModel.PlayState) {
        // The state itself isn't used: every row is rebound, and each play button reads its
        // player's isPlaying again.
        adapter.notifyDataSetChanged()
    }

    fun likeCard(data: VoiceCardFeedBean) {
        val callback = LikeCardCallback(this, data)
        request(CardRelationService::class.java, {
            @Suppress("UNCHECKED_CAST")
            (VoiceCardFeedItemFragmentLikeCard(data)(it) as ApiResponse<LikeCardBean?>)
        }, { response ->
            data.isLike = 1
            // The entry is marked liked before its row is redrawn, so the button shows the liked
            // text and is disabled; indexOf finds the row through the entry's equals.
            adapter.notifyItemChanged(voiceCards.indexOf(data))
            callback(response)
        })
    }

    inner class FeedAdapter : RecyclerView.Adapter<FeedAdapter.FeedHolder>() {

        val fragment: VoiceCardFeedItemFragment
            get() = this@VoiceCardFeedItemFragment

        inner class FeedHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount() = voiceCards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FeedHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_voice_card_feed, parent, false))

        override fun onBindViewHolder(holder: FeedHolder, position: Int) {
            val bean = voiceCards[position]
            holder.itemView.findViewById<TextView>(R.id.voiceCardFeedName).text = bean.user.nick
            holder.itemView.findViewById<TextView>(R.id.voiceCardFeedText).text = bean.captionText
            holder.itemView.findViewById<TextView>(R.id.voiceCardFeedLike).apply {
                setText(if (bean.isLike == 1) R.string.voice_card_liked else R.string.voice_card_like)
                // A liked card's button is disabled, so it can't send a second like.
                isEnabled = bean.isLike != 1
                setOnClickListener(FeedClickListener(this@FeedAdapter, bean))
            }
            playBinder.bind(holder.itemView.findViewById(R.id.voiceCardFeedPlay), bean)
            // A missing uid is passed as 0.
            holder.itemView.findViewById<View>(R.id.voiceCardFeedShare)
                .setOnClickListener(VoiceCardFeedShareClickListener(this, bean, bean.captionText, bean.uid ?: 0))
        }
    }

    /** Binds a row's play button to its card's player; a tap goes through FeedPlayClickListener. */
    class CardHolderBinder(val fragment: VoiceCardFeedItemFragment) {

        fun bind(view: TextView, bean: VoiceCardFeedBean) {
            // A card with no id uses the key 0.
            val id = bean.id ?: 0
            // getOrPut builds the player only on a card's first bind, and later binds of the same
            // id reuse it.
            val holder = fragment.playHolders.getOrPut(id) {
                // lateinit lets the callback refer to its own player, which it has to skip when
                // stopping the others.
                lateinit var holder: CardPlayHolder
                holder = CardPlayHolder(VoiceCardBean(id = id, uid = bean.uid ?: 0, voiceUrl = bean.voiceUrl)) { playing ->
                    // one card plays at a time; a card that stops by itself shows "play" again
                    if (playing) fragment.playHolders.values.filter { it !== holder && it.isPlaying }.forEach { it.stop() }
                    else updatePlayState(fragment, VoiceCardFeedViewModel.PlayState.STOP)
                }
                holder
            }
            // The label follows the stored player, so a recycled row shows the state of its new
            // card.
            view.setText(if (holder.isPlaying) R.string.voice_card_stop else R.string.voice_card_play)
            view.setOnClickListener(FeedPlayClickListener(this, holder))
        }
    }

    companion object {
        /**
         * This argument key is shared by newInstance and position.
         */
        private const val KEY_POSITION = "position"

        /** The page's card started or stopped: the view model records it and the rows show it. */
        fun updatePlayState(fragment: VoiceCardFeedItemFragment, state: VoiceCardFeedViewModel.PlayState) =
            fragment.viewModel.changePlayState(state)

        fun newInstance(position: Int) = VoiceCardFeedItemFragment().apply { arguments = bundleOf(KEY_POSITION to position) }
    }
}
