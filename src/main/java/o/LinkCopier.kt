/*
 * Copies six fields from one Link onto another.
 */
package o

import com.galleza.lovemoons.link.service.Link

object LinkCopier {

    @JvmStatic
    fun copyLink(dest: Link, source: Link?) {
        // A null source leaves dest unchanged.
        if (source != null) {
            dest.slot = source.slot
            dest.mix = source.mix
            dest.draw = source.draw
            dest.stream = source.stream
            dest.mute = source.mute
            dest.user = source.user
        }
    }
}
