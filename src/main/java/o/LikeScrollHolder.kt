/*
 * Wraps one like-scroll item view, fills its avatar and like count from a VoiceCardRelationBean,
 * and restores its alpha and translation between uses.
 */
package o

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.VoiceCardRelationBean

class LikeScrollHolder(private val itemView: View) {
    private val avatar: SimpleDraweeView = itemView.findViewById(R.id.like_scroll_avatar)
    private val likeNum: TextView = itemView.findViewById(R.id.like_scroll_like_num)

    fun getView(): View {
        return itemView
    }

    fun bind(bean: VoiceCardRelationBean) {
        // The count is shown as its plain decimal string, with no formatting.
        likeNum.text = bean.cardLikeNum.toString()
        avatar.setImageURI(bean.user.portrait)
    }

    /**
     * Restores full opacity and zero offset, undoing any earlier fade or move.
     */
    fun reset() {
        itemView.let { view ->
            view.alpha = 1f
            view.translationX = 0f
            view.translationY = 0f
        }
    }
}
