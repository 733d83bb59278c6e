// Stand-in for SVGAPlayer's shared bitmap decode options (a library internal, not on Maven Central) under the name
// app/SvgaMovie uses: one BitmapFactory.Options that the movie's image decodes share, the tree's own o/BitmapOptions.
package app

import android.graphics.BitmapFactory
import o.BitmapOptions

object BitmapDecodeOptions {
    fun getOptions(): BitmapFactory.Options = BitmapOptions.options
}
