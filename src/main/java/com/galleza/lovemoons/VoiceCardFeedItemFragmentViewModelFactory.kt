package com.galleza.lovemoons

import com.galleza.lovemoons.viewmodel.VoiceCardFeedItemViewModel

import o.setSupportProgressBarVisibility
import o.supportInvalidateOptionsMenu

internal class VoiceCardFeedItemFragmentViewModelFactory(private val lambda: VoiceCardFeedItemFragmentViewModelLambda) : supportInvalidateOptionsMenu.getUrl {
	override fun <T : setSupportProgressBarVisibility> getNum(c: Class<T>): T {
		val fragment = lambda.fragment
		val model = VoiceCardFeedItemViewModel(fragment)
		return model as T
	}
}
