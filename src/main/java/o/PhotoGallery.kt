package o

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

/**
 * Photos shown one page each, full size: each page shows its [PhotoItem]'s image; [onPage] sets up each page's view.
 */
class PhotoGallery(private val items: List<PhotoItem>, private val onPage: (View) -> Unit) : PagerAdapter() {

    /** One photo: where it shows from and a tag telling it apart. */
    class PhotoItem {
        var imageUrl: String = ""
        var tag: String = ""
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val view = SafetySimpleDraweeView(container.context)
        view.tag = item.tag
        view.setImageURI(item.imageUrl)
        onPage(view)
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
