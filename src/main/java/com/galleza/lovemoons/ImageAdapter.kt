/*
 * Pages through the images of one ImageItemHolder. Each page inflates timeline_item_image_view,
 * loads the image URI for its position and gets an ImageClickListener carrying this adapter and
 * that position. The inflated view is itself the key object the pager tracks.
 */
package com.galleza.lovemoons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import androidx.viewpager.widget.PagerAdapter

// bean 图片适配器
class ImageAdapter internal constructor(val bean: TimelinePostActivity.ImageItemHolder) : PagerAdapter() {
    /**
     * Reports no pages while bean.image is null, even if imageData holds images; otherwise there
     * is one page per image.
     */
    override fun getCount(): Int = if (bean.image != null) bean.imageData.images.size else 0
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.timeline_item_image_view, container, false)
        view.findViewById<SafetySimpleDraweeView>(R.id.timeline_images_view).setImageURI(bean.imageData.getValue(position))
        view.setOnClickListener(ImageClickListener(this, position))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem returns the added view itself as the page key.
        container.removeView(obj as View)
    }
}
