/*
 * Fills one row of a liked-cards list from a CardLikeBean and sets up its two tap targets. bind
 * finds each view by id and writes in the like count, card picture, elapsed time and the owner's
 * medal, avatar and nick. It then attaches a UserClickListener to the whole row and a
 * CardClickListener to the card image, and both get the same callbacks.
 */
package o

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.MedalView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.CardLikeBean
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

class LikedCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        bean: CardLikeBean,
        onItemClick: ((Int) -> Unit)?,
        onCardClick: ((Int, Int) -> Unit)?
    ) {
        itemView.apply {
            findViewById<TextView>(R.id.likedListLikedNum).text = bean.cardLikeNum.toString()
            findViewById<SafetySimpleDraweeView>(R.id.likedListImg).setImageURI(bean.cardPic)
            // The elapsed time is measured against the clock at bind time, so the label does not
            // change until the row is bound again.
            findViewById<TextView>(R.id.likedListTime).text = TimeFormatUtils.formatSince(System.currentTimeMillis(), bean.timestamp)
            val user = bean.user
            findViewById<MedalView>(R.id.likedListMedalView).setUser(user)
            findViewById<SafetySimpleDraweeView>(R.id.likedListAvatar).setImageURI(user.portrait)
            findViewById<TextView>(R.id.likedListName).text = user.nick
            itemView.setOnClickListener(UserClickListener(user, this@LikedCardViewHolder, onItemClick, onCardClick))
            // The image has its own listener, so taps on it report the card rather than the row's
            // user.
            findViewById<SafetySimpleDraweeView>(R.id.likedListImg).setOnClickListener(
                CardClickListener(
                    bean,
                    this@LikedCardViewHolder,
                    onItemClick,
                    onCardClick
                )
            )
        }
    }
}
