package com.galleza.lovemoons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.view.SpeedStatusView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import o.ApiClient
import o.MatchApi
import util.ClickGuard

/**
 * The speed match screen: asks the server for a video match (o.MatchApi do_video_match) and shows whether the
 * user waits or was paired; stop takes the user out of the wait and closes the screen.
 */
class SpeedMatchFragment : BaseFragment() {

    private val scope = MainScope()

    /** True while the server holds this user in the wait. */
    var waiting = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_speed_match, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = view.findViewById<SpeedStatusView>(R.id.speedMatchStatus)
        status.setTipsTitle(getString(R.string.speed_match_title))
        view.findViewById<View>(R.id.speedMatchStop).setOnClickListener {
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            stop()
            activity?.finish()
        }
        ApiClient.launchRequest(MatchApi::class.java, { it.doVideoMatch() }, success = { answer ->
            val data = answer.data as? Map<*, *>
            waiting = data?.get("waiting") == true
            val peer = (data?.get("match_uid") as? Number)?.toInt() ?: 0
            status.setStatusMessage(if (waiting) getString(R.string.speed_match_waiting) else getString(R.string.speed_match_paired, peer))
            com.galleza.lovemoons.link.VideoMatchManager.instance.onMatchAnswer(answer) // paired: the video call with the partner opens, as Discover's match does
        }, fail = { status.setStatusMessage(it.message.orEmpty()) }, coroutineScope = scope)
    }

    private fun stop() {
        if (!waiting) return
        waiting = false
        ApiClient.launchRequest(MatchApi::class.java, { it.stopVideoMatch() })
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
        scope.cancel()
    }

    companion object {
        fun newInstance() = SpeedMatchFragment()
    }
}
