/*
 * Builds a VoiceCardFeedItemViewModel from the fragment held by the lambda, whatever class is
 * requested.
 */
package com.galleza.lovemoons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galleza.lovemoons.viewmodel.VoiceCardFeedItemViewModel


internal class VoiceCardFeedItemFragmentViewModelFactory(private val lambda: VoiceCardFeedItemFragmentViewModelLambda) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(c: Class<T>): T {
		// Each create call makes a new model for the same fragment.
		val fragment = lambda.fragment
		val model = VoiceCardFeedItemViewModel(fragment)
		return model as T
	}
}
