/*
 * Builds banner view holders that each show one image. createHolder passes the shared inflater and
 * the factory's width and height to BannerHolder, whose init applies those sizes to the photo's
 * layout params. bindView finds the photo view, and bindItem recomputes the size from the screen
 * width before it loads the item's image with a default avatar placeholder.
 */
package o

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.galleza.lovemoons.R
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

class BannerHolderFactory(
    context: Activity,
    width: Int,
    height: Int
) : HolderFactory<BannerData.Banner>(width, height) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    
    class BannerHolder(
        inflater: LayoutInflater,
        width: Int,
        height: Int
    ) : HolderFactory.Holder<BannerData.Banner>(inflater, width, height) {

        private var photo: SafetySimpleDraweeView? = null

        init {
            // setView only changes the photo once bindView has set it; while photo is still null,
            // this call has no effect.
            setView(width, height)
        }

        override fun bindView(v: View) {
            // Returns early if there is no itemView yet, which leaves photo null.
            val root = itemView ?: return
            photo = root.findViewById(R.id.photo_show)
        }

        override fun bindItem(item: BannerData.Banner, position: Int) {
            itemView.resources.displayMetrics.let {
                val screenWidth = it.widthPixels
                width = screenWidth
                // height follows the screen width at a fixed aspect ratio
                height = (width / 1.1432927f).toInt()
                photo?.loadImage(
                    item.imageUrl, R.mipmap.ic_avatar_default_female, false
                )
            }
        }

        private fun setView(width: Int, height: Int) {
            // A size of zero or less falls back to MATCH_PARENT, so an unset width or height fills
            // the parent.
            val w = if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT
            val h = if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT

            photo?.let {
                val layoutParams = (it.layoutParams as RelativeLayout.LayoutParams)
                    ?: RelativeLayout.LayoutParams(w, h)
                layoutParams.width = w
                layoutParams.height = h
                it.layoutParams = layoutParams
            }
        }

        override fun getLayoutRes() = R.layout.home_header_banner_item
    }

    /**
     * Each call builds a fresh holder with the factory's current width and height.
     */
    override fun createHolder(): HolderFactory.Holder<BannerData.Banner> {
        return BannerHolder(inflater, width, height)
    }
}
