/*
 * Function object whose every invocation returns a new view-model factory that reads this object's
 * fragment.
 */
package com.galleza.lovemoons

import androidx.lifecycle.ViewModelProvider


internal class VoiceCardFeedItemFragmentViewModelLambda(val fragment: VoiceCardFeedItemFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return VoiceCardFeedItemFragmentViewModelFactory(this)
    }
}
