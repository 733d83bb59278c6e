/*
 * Shows one gift in a RecyclerView list. create inflates the item layout and builds a holder
 * around a selection callback. bind fills in the picture, name, gold text, badge and combo marker
 * for a GiftBean, and attaches a fresh click listener. Clicks and bind with autoAdapt set both
 * call the same onSelect callback with the bean and this holder. setSelectedAnim switches the
 * row's selected state and starts or stops the animation kept by the holder.
 */
package ui

import util.ClickGuard as ClickThrottle
import util.JobBinder as ViewJobBinding
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.bean.GiftType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GiftViewHolder private constructor(itemView: View,
                                         private val onSelect: (GiftBean, GiftViewHolder) -> Unit,) :
    RecyclerView.ViewHolder(itemView) {
        companion object {

        // Decodes an encoded string literal from a lookup table, reading the input back to front
        private fun decrypt(byteCode: ByteArray, charArray: CharArray?, intArray: IntArray?, offset: Int): String {
            val chars = charArrayOf()
            val key = 60
            val useBytes = true
            val useCharArray = true
            if (useBytes) {
                val result = CharArray(byteCode.size)
                for (i in result.indices)
                    result[i] = chars[byteCode[byteCode.size - 1 - i] + offset] - key
                return String(result)
            } else if (useCharArray) {
                val result = CharArray(charArray!!.size)
                for (j in result.indices) {
                    result[j] = chars[charArray[charArray.size - 1 - j].code - offset] - key
                }
                return String(result)
            } else {
                val result = CharArray(intArray!!.size)
                for (k in result.indices) {
                    result[k] = chars[intArray[intArray.size - 1 - k] - offset] - key
                }
                return String(result)
            }
        }

                        /**
                         * Inflates item_gift_wall with attachToRoot false, because RecyclerView
                         * attaches item views itself, and passes the callback through unchanged.
                         */
                        fun create(
                                context: ViewGroup,
                                function: (GiftBean, GiftViewHolder) -> Unit
                        ) = LayoutInflater.from(context.context)
                                .inflate(R.layout.item_gift_wall, context, false).let {
                                        GiftViewHolder(it, function)
                                }
    }

    /**
     * The animation is loaded once for each holder and reused on every bind and selection change.
     */
    private val breathAnim: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.gift_breath_anim)

    /**
     * Holds the holder and the bean it was bound with. Each bind makes a new listener, so a
     * recycled row never reports the bean it showed before.
     */
    private class GiftClickListener(private val holder: GiftViewHolder,
                                    private val bean: GiftBean) : View.OnClickListener {

        override fun onClick(v: View) {
            // Ignore repeated clicks
            if (ClickThrottle.isTooFrequent(v)) {
                return
            }
            // The callback runs on the main dispatcher, so it may touch views.
            val job: Job = GlobalScope.launch(Dispatchers.Main) {
                holder.onSelect(bean, holder)
            }
            // The job is passed to JobBinder together with the clicked view.
            ViewJobBinding.bind(job, v)
        }

    }

    @SuppressLint("")
    fun bind(bean: GiftBean, autoAdapt: Boolean) {
        itemView.findViewById<SafetySimpleDraweeView>(R.id.giftItemPic).setImageURI(bean.image)
        itemView.findViewById<TextView>(R.id.giftItemName).text = bean.name
        itemView.findViewById<TextView>(R.id.giftItemGoldNum).text =
                bean.gold.toString() + decrypt(byteArrayOf(), null, null, "".indexOf("").plus(127)).intern()
        itemView.setOnClickListener(GiftClickListener(this, bean))

        // giftBadgeId must have at least one element, and its first element must be a Number, or
        // this line throws. A null lookup result becomes an empty string, which hides the badge.
        val badgeUrl = GiftBadges.shared.badgeUrlOf((bean.giftBadgeId[0] as Number).toInt()) ?: ""
        val hasBadge = badgeUrl.isNotBlank()
        val isCombo = bean.type == GiftType.COMBO.value

        if (hasBadge) {
            itemView.findViewById<SimpleDraweeView>(R.id.giftItemBadge).setImageURI(badgeUrl)
            itemView.findViewById<SimpleDraweeView>(R.id.giftItemBadge).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            itemView.findViewById<SimpleDraweeView>(R.id.giftItemBadge).visibility = View.INVISIBLE
        }
        if (!isCombo) {
            itemView.findViewById<TextView>(R.id.giftItemCombo).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.giftItemCombo).visibility = View.VISIBLE
        }
        // With autoAdapt, the bean counts as selected as soon as it is bound, without a click.
        if (autoAdapt) {
            onSelect(bean, this)
        }
    }

    /**
     * isSelected changes the row's view state as well as switching the animation on the picture.
     */
    fun setSelectedAnim(isActivated: Boolean) {
        itemView.isSelected = isActivated
        if (isActivated) {
            itemView.findViewById<SafetySimpleDraweeView>(R.id.giftItemPic).startAnimation(breathAnim)
        } else {
            // Cancelling the animation and clearing it from the view both happen, so the picture
            // does not stay in a mid-animation state.
            breathAnim.cancel()
            itemView.findViewById<SafetySimpleDraweeView>(R.id.giftItemPic).clearAnimation()
        }
    }
}
