/*
 * A singleton (View, Drawable) callback that ignores both arguments, matching ViewDrawableNoOp.
 */
package o

import android.graphics.drawable.Drawable
import android.view.View

object ViewDrawableNoOpAlt : (View, Drawable) -> Unit {
    override fun invoke(view: View, drawable: Drawable) {
        // No-op
    }
}
