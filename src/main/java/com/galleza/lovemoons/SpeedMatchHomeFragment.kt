package com.galleza.lovemoons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.VoiceMatchManager
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.link.model.MatchState
import com.galleza.lovemoons.view.SpeedStatusView
import util.ClickGuard

/** The speed match tab of the home screen: starts and cancels the voice match and shows where it stands. */
class SpeedMatchHomeFragment : BaseFragment() {

    private val manager get() = VoiceMatchManager.instance

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_speed_match_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = view.findViewById<SpeedStatusView>(R.id.speedStatusView)
        val button = view.findViewById<TextView>(R.id.speedMatchButton)
        status.setTipsTitle(getString(R.string.speed_match_tips))
        manager.matchState.observe(viewLifecycleOwner) { state ->
            val matching = state == MatchState.MATCH_ING
            status.setStatusMessage(getString(if (matching) R.string.speed_match_matching else R.string.speed_match_idle))
            button.setText(if (matching) R.string.speed_match_cancel else R.string.speed_match_start)
            button.isSelected = matching
        }
        button.setOnClickListener {
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            // a tap while the match is asked for (its premise, its request) stops it too
            if (manager.matchState.value == MatchState.MATCH_ING || !manager.isIdle) manager.cancelMatch() else manager.startMatch()
        }
    }
}
