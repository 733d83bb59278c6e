package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.base.BaseViewModel

/**
 * @description vm for VoiceCardFeedFragment, shared by its pages ([VoiceCardFeedItemViewModel]): which page shows,
 * the pages' refresh actions, the feed's filter and the play state of each page's card.
 */
class VoiceCardFeedViewModel : BaseViewModel() {

    enum class PlayState { STOP, PLAYING }

    val showingIndex = MutableLiveData(0)
    /** The gender and timbre the server chose the feed by. */
    val filterAttr = MutableLiveData<Pair<Int, Int>>()
    private val refreshes = ArrayList<() -> Unit>()
    private val cardStates = HashMap<Int, PlayState>()

    fun addRefresh(refresh: () -> Unit) {
        refreshes.add(refresh)
    }

    fun removeRefresh(refresh: () -> Unit) {
        refreshes.remove(refresh)
    }

    fun refreshAll() = refreshes.toList().forEach { it() }

    fun canPlay(position: Int) = showingIndex.value == position

    fun setFilterAttr(gender: Int, timbre: Int) {
        filterAttr.value = gender to timbre
    }

    fun postCardState(position: Int, state: PlayState, bind: (PlayState) -> Unit) {
        cardStates[position] = state
        bind(state)
    }
}
