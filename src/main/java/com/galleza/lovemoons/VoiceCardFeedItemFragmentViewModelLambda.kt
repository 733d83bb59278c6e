package com.galleza.lovemoons

import o.supportInvalidateOptionsMenu

internal class VoiceCardFeedItemFragmentViewModelLambda(val fragment: VoiceCardFeedItemFragment) : () -> supportInvalidateOptionsMenu.getUrl {
    override fun invoke(): supportInvalidateOptionsMenu.getUrl {
        return VoiceCardFeedItemFragmentViewModelFactory(this)
    }
}
