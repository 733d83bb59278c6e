package app

import com.galleza.lovemoons.link.service.Link
import com.quavatro.meelivevideo.VideoManager

/**
 * The call screen's presenter as VoicePowerAction uses it: the view it drives (which shows a link's voice power)
 * and the connection of the call, whose player gives the voice power.
 */
abstract class LinkPresenter {

    interface LinkView {
        fun updateVoicePower(link: Link, power: Int)
    }

    interface Connection {
        fun videoManager(): VideoManager?
    }

    abstract fun linkView(): LinkView

    protected var connection: Connection? = null

    companion object {
        fun connectionOf(presenter: LinkPresenter): Connection? = presenter.connection
    }
}
