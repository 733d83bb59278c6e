package common

import com.galleza.lovemoons.link.service.Link

/** What the call's mixer (LinkMixer) reports to the link service: a tick, a link added to or removed from the mix. */
interface MixerListener {
    fun onTick()
    fun onLinkAdded(obj: Link?, arg1: Int)
    fun onLinkRemoved(obj: Link?, arg1: Int)
}
