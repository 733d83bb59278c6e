// Stand-in for SVGAPlayer's shared bitmap decode options (a library internal, not on Maven Central) under the name
// app/SvgaMovie uses: one BitmapFactory.Options that the movie's image decodes share.
package app

import android.graphics.BitmapFactory

object BitmapDecodeOptions {
    private val options = BitmapFactory.Options()

    fun getOptions(): BitmapFactory.Options = options
}
