package o

import android.content.res.Resources
import android.net.Uri
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/** Loads a picture into a drawee view with a placeholder and, if asked, round corners or a circle. */
object ImageLoadHelper {

    fun loadImage(view: SimpleDraweeView, url: String, placeholder: Int, asCircle: Boolean, cornerRadius: Float) {
        view.hierarchy.setPlaceholderImage(placeholder)
        view.hierarchy.roundingParams = if (asCircle) RoundingParams.asCircle() else RoundingParams.fromCornersRadius(cornerRadius)
        view.setImageURI(Uri.parse(url), null)
    }

    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
