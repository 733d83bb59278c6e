/*
 * Builds holders for banner items. The creator keeps one LayoutInflater taken from the activity
 * and passes it, with its item width and height, to each new BannerHolder. Each holder looks up
 * its photo view in initView. On binding, it sizes that view to the holder's dimensions and loads
 * the content's picture with a rounded white placeholder. onBind casts the incoming data and hands
 * it to bindContent.
 */
package o

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.BannerContent
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

class BannerHolderCreator(context: Activity, width: Int, height: Int) : BaseHolderCreator<BannerContent>(width, height) {
    /**
     * Built once from the activity and shared by every holder this creator makes.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun createHolder(): BaseHolderCreator.Holder<BannerContent> {
        val f = BannerHolder(inflater, itemWidth, itemHeight)
        return f
    }

    class BannerHolder(layoutInflater: LayoutInflater, width: Int, height: Int) :
        BaseHolderCreator.Holder<BannerContent>(layoutInflater, width, height) {
        private var photo: SafetySimpleDraweeView? = null
        override val layoutId: Int
            get() = R.layout.home_header_banner_item

        init {
            applySize(width, height)
        }

        override fun onBind(data: Any?, position: Int) {
            // Null data, or data that is not a BannerContent, throws at this cast instead of
            // binding.
            bindContent(data as BannerContent, position)
        }

        override fun initView(view: View) {
            // If containerView is null or has no photo_show view, photo stays null and bindContent
            // does nothing.
            containerView?.let { photo = it.findViewById(R.id.photo_show) }
        }

        fun bindContent(content: BannerContent, position: Int) {
            // With no photo view there is nothing to size or load, so binding stops here.
            val p = photo ?: return
            p.setAdjustSize(viewWidth, viewHeight)
            // A null or empty pic skips the load request, so the !! below never sees null.
            if (!TextUtils.isEmpty(content.pic)) {
                p?.let {
                    // The placeholder is the white radius-5 shape, and the corner radius is 6dp
                    // converted to pixels.
                    ImageLoadHelper.loadImage(
                        it, content.pic!!, R.drawable
                            .shape_white_radius_5, false, ImageLoadHelper.dpToPx(6f)
                    )
                }


            }
        }

        /**
         * A positive size is used as is, and zero or negative means fill the parent. For example,
         * width 300 and height 0 give 300 by MATCH_PARENT.
         */
        private fun applySize(width: Int, height: Int) {
            // 宽高不大于 0 时铺满父布局
            val w = if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT
            val h = if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT

            photo?.let {
                // Existing layout params are reused and only their width and height are
                // overwritten before being set back on the view.
                val lp = it.layoutParams as RelativeLayout.LayoutParams
                (lp ?: RelativeLayout.LayoutParams(w, h)).apply {
                    this.width = w
                    this.height = h
                }.also { lp -> it.layoutParams = lp }
            }
        }
    }
}
