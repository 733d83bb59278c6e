/*
 * Timer callback that pushes the current voice power from the presenter's connection to its link
 * view, falling back to 0 when no value is available.
 */
package app

import com.galleza.lovemoons.link.service.Link
import rx.functions.Action1

internal class VoicePowerAction(private val outer: LinkPresenter, private val link: Link) : Action1<Any?> {
    override fun call(params: Any?) {
        onTick(params as Long?)
    }

    fun onTick(params: Long?) {
        val link = outer.linkView()
        val connect = LinkPresenter.connectionOf(outer)
        val voicePower = connect?.videoManager()?.getVoicePower() ?: 0
        link.updateVoicePower(this.link, voicePower)
    }
}
