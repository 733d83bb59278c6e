/*
 * Reacts to a tap on a liked card's image by passing the card and its owner to onCardClick, unless
 * ClickGuard.shouldIgnore rejects the view first.
 */
package o

import util.JobBinder as ViewJobBinder
import util.ClickGuard
import android.view.View
import com.galleza.lovemoons.bean.CardLikeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CardClickListener(
    private val card: CardLikeBean,
    private val holder: LikedCardViewHolder,
    private val onItemClick: ((Int) -> Unit)?,
    private val onCardClick: ((Int, Int) -> Unit)?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The click guard decides whether this click is handled
        if (ClickGuard.shouldIgnore(v)) {
            return
        }
        ViewJobBinder.bind(GlobalScope.launch(Dispatchers.Main) {
            // The card id comes first and the owner's user id second; if onCardClick is null, the
            // click does nothing.
            onCardClick?.invoke(card.cardId, card.user.id)
        }, v)
    }
}
