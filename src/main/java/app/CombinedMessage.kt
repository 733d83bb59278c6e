/*
 * Callback contract that reports a Link's action or update together with an integer state.
 */
package app

import com.galleza.lovemoons.link.service.Link

interface CombinedMessage {
    fun onLinkAction(link: Link, state: Int)
    fun onLinkUpdate(link: Link, state: Int)

    companion object Holder
}
