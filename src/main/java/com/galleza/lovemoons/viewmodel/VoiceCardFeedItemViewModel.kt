/*
 * Backs one feed page, identified by fragment.position, and ties it to the parent fragment's
 * shared VoiceCardFeedViewModel. Creation registers the page's refresh with the parent and derives
 * canPlay from showingIndex, and onCleared undoes both. getFeed loads the page and passes its
 * filter attributes to the parent, and changePlayState routes play state through the parent.
 */
package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.galleza.lovemoons.VoiceCardFeedItemFragment
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.galleza.lovemoons.bean.VoiceCardFeedFeedBean
import o.ApiResponse
import o.FeedScrollState
import o.VoiceCardFeedApi
import o.request as autoApi
import o.parentFragmentViewModel

/**
 * @description vm for [VoiceCardFeedItemFragment]
 * @see [VoiceCardFeedItemFragment] [VoiceCardFeedViewModel]
 */
class VoiceCardFeedItemViewModel(val fragment: VoiceCardFeedItemFragment): BaseViewModel() {
    private val refreshSelf = fragment::refresh
    private val parentViewModel by parentFragmentViewModel(VoiceCardFeedViewModel::class, fragment, ParentViewModelFactoryProvider)
    private val canPlay: LiveData<Boolean>

    init {
        parentViewModel.addRefresh(refreshSelf)
        // Recomputed on each showingIndex change: true only when the parent allows this position
        // to play and FeedScrollState.scrollable is false.
        canPlay = parentViewModel.showingIndex.map {
            parentViewModel.canPlay(fragment.position) && !FeedScrollState.scrollable
        }
        // A mapped LiveData only updates while observed, so this empty observer keeps
        // canPlay.value current for isShowingPage.
        canPlay.observeForever(NothingObserver)
    }

    fun getFeed(success: (List<VoiceCardFeedBean?>) -> Unit,
                fail: (ApiResponse<VoiceCardFeedFeedBean>) -> Unit = {},
                reqBack: (ApiResponse<VoiceCardFeedFeedBean>?) -> Unit) {
        this.autoApi(VoiceCardFeedApi::class.java, {
            it.getVoiceFeed(fragment.position)
        }, { response ->
            val data = response.data
            // A missing data or voiceFeeds becomes an empty list, and a missing gender or timbre
            // is sent as -1.
            success(data?.voiceFeeds ?: emptyList())
            parentViewModel.setFilterAttr(data?.gender ?: -1, data?.timbre ?: -1)
        }, fail, reqBack)
    }

    fun changePlayState(state: VoiceCardFeedViewModel.PlayState) {
        parentViewModel.postCardState(fragment.position, state, fragment::bindPlayHolder)
    }

    val isShowingPage
        get() = canPlay.value ?: false

    override fun onCleared() {
        super.onCleared()
        parentViewModel.removeRefresh(refreshSelf)
        canPlay.removeObserver(NothingObserver)
    }

    private object NothingObserver: Observer<Boolean?> {
        override fun onChanged(value: Boolean?) {
        }
    }
}
