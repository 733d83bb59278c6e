package common

import com.galleza.lovemoons.link.service.Link

/*
 * Stand-in for the call's mixer (common.LinkMixer, missing from the tree; it drives the live-video SDK, which no
 * registry serves): the user's own side of the 1-to-1 call, fed by link.service.LinkService. No sound or picture
 * flows; it keeps what it was told (the links in the mix, paused, muted), which is the state the call's controls set.
 * Only the members the app calls; the mute that the call's control sets is readable.
 */
class LinkMixer(private val listener: MixerListener) {

    private val links = LinkedHashMap<Long, Link>()

    @Volatile
    var muted = false
        private set

    @Volatile
    private var paused = false

    init {
        latest = this
    }

    fun addLink(id: Long, link: Link) {
        links[id] = link
        listener.onLinkAdded(link, links.size)
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    fun reset() {
        links.values.toList().forEach { listener.onLinkRemoved(it, 0) }
        links.clear()
        paused = false
        muted = false
    }

    companion object {
        /** The mixer of the link service running (one service a process). */
        @Volatile
        var latest: LinkMixer? = null
            private set
    }
}
