package util

import com.facebook.drawee.generic.RoundingParams
import com.galleza.lovemoons.R
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

/** A user's nick and portrait as the chat rows show them. */
object AvatarHelper {

    /** The nick as shown: blank-safe, cut to 12 characters. */
    fun formatNick(nick: String?): String {
        val name = nick?.trim().orEmpty()
        return if (name.length > 12) name.take(12) + "…" else name
    }

    /**
     * The portrait; the default one of the user's gender (1 male) while it loads or when there is none; [circle]:
     * cut round.
     */
    fun loadAvatar(view: SafetySimpleDraweeView, portrait: String?, gender: Int, circle: Boolean = false) {
        if (circle) view.hierarchy.roundingParams = RoundingParams.asCircle()
        val placeholder = if (gender == 1) R.mipmap.ic_avatar_default_male else R.mipmap.ic_avatar_default_female
        view.hierarchy.setPlaceholderImage(placeholder)
        view.setImageURI(portrait.orEmpty())
    }
}
