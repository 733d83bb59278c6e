package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.voicecard.CardPlayHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.cancelOnDetach

class PackageBeanClickListener(
    private val qualifications: VoiceCardFeedItemFragment.CardHolderBinder,
    private val holder: CardPlayHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore taps that come too quickly after the previous one
        if (ClickGuard.isFastClick(view))
            return
        val job = GlobalScope.launch(Dispatchers.Main) {
            VoiceCardFeedItemFragment.updatePlayState(qualifications.fragment, holder.stateProvider())
        }
        // Tie the job to the view so it does not outlive it
        job.cancelOnDetach(view)
    }
}
