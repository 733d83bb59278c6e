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
import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.galleza.lovemoons.http.LikeCardBean
import com.galleza.lovemoons.viewmodel.VoiceCardFeedItemViewModel
import com.galleza.lovemoons.viewmodel.VoiceCardFeedViewModel
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import common.CardRelationService
import o.ApiResponse
import o.FeedScrollState
import o.request

/** One page of the voice-card feed: the cards of its tab, each with its author, text and a like button. */
class VoiceCardFeedItemFragment : BaseFragment() {

    val position: Int
        get() = requireArguments().getInt(KEY_POSITION)

    val voiceCards = ArrayList<VoiceCardFeedBean>()

    val adapter = FeedAdapter()

    private val viewModel by viewModels<VoiceCardFeedItemViewModel>(factoryProducer = VoiceCardFeedItemFragmentViewModelLambda(this))

    private var emptyView: View? = null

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
                    FeedScrollState.scrollable = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            })
        }
        refresh()
    }

    fun refresh() {
        voiceCards.clear()
        adapter.notifyDataSetChanged()
        viewModel.getFeed({ LoadDataCallback(this)(it.filterNotNull()) }, reqBack = {})
    }

    /** "Record my voice card": the recorder of a new card. */
    fun speak() = VoiceCardCreateActivity.Builder(requireContext()).start()

    fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    fun bindPlayHolder(state: VoiceCardFeedViewModel.PlayState) {
        adapter.notifyDataSetChanged()
    }

    fun likeCard(data: VoiceCardFeedBean) {
        val callback = LikeCardCallback(this, data)
        request(CardRelationService::class.java, {
            @Suppress("UNCHECKED_CAST")
            (VoiceCardFeedItemFragmentLikeCard(data)(it) as ApiResponse<LikeCardBean?>)
        }, { response ->
            data.isLike = 1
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
                isEnabled = bean.isLike != 1
                setOnClickListener(FeedClickListener(this@FeedAdapter, bean))
            }
            holder.itemView.findViewById<View>(R.id.voiceCardFeedShare)
                .setOnClickListener(VoiceCardFeedQualificationsClickListener(this, bean, bean.captionText, bean.uid ?: 0))
        }
    }

    companion object {
        private const val KEY_POSITION = "position"

        fun newInstance(position: Int) = VoiceCardFeedItemFragment().apply { arguments = bundleOf(KEY_POSITION to position) }
    }
}
