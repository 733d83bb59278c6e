package common

import com.galleza.lovemoons.link.service.Link

/*
 * Stand-in for the call's drawer (common.LinkDrawer, missing from the tree; it plays the peer's stream through the
 * live-video SDK, which no registry serves), fed by link.service.LinkService. No sound or picture flows; it keeps
 * what it was told (the peer's links, the playing volume, the level), which is the state the call's controls set.
 * Only the members the app calls; the volume that the call's control sets is readable.
 */
class LinkDrawer(@Suppress("unused") private val listener: DrawerListener) {

    private val links = LinkedHashMap<Long, Link>()

    /** The volume the peer is played at, 0..1. */
    @Volatile
    var volume = 1f
        private set

    init {
        latest = this
    }

    fun addLink(id: Long, link: Link) {
        links[id] = link
    }

    fun removeLink(link: Link) {
        links.values.remove(link)
    }

    fun setVolume(volume: Float) {
        this.volume = volume
    }

    @Volatile
    private var level = 0

    fun setLevel(level: Int) {
        this.level = level
    }

    fun clear() {
        links.clear()
        volume = 1f
    }

    /** The nick of the peer played (the first link's user), or "" when none. */
    fun userName(): String = links.values.firstOrNull()?.user?.nick ?: ""

    companion object {
        /** The drawer of the link service running (one service a process). */
        @Volatile
        var latest: LinkDrawer? = null
            private set
    }
}
