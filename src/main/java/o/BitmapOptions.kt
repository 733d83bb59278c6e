/*
 * Shares one BitmapFactory.Options instance, exposed statically to Java callers.
 */
package o

import android.graphics.BitmapFactory

object BitmapOptions {
    @JvmStatic
    val options = BitmapFactory.Options()
}
