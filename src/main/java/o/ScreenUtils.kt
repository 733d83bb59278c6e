/*
 * Reads the screen height and renders views into bitmaps; init runs setUp once to fill the
 * object's fields.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * capture makes an ARGB_8888 bitmap of the view's current size, fills it with background and draws
 * the view over it; a view not yet laid out has width or height 0, which createBitmap rejects.
 */
object ScreenUtils { private var table: CharArray = CharArray(0); private var key: Int = 0; private var ready: Boolean = false; private var flag: Boolean = false; private var seed: Int = 1; private var counter: Int = 0; init { setUp(); counter = (seed + 23) % 128 }; internal fun setUp() { key = 194; flag = true; table = CharArray(0); ready = true }; fun heightOf(context: Context): Int { seed = (counter + 21) % 128; val h = context.resources.displayMetrics.heightPixels; val next = seed + 95; counter = next % 128; if (next % 2 == 0) { return h }; throw NullPointerException() }; fun capture(v: View, background: Int): Bitmap {val width = v.width;val height = v.height;val bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);bitmap.eraseColor(background);val canvas = Canvas(bitmap);v.draw(canvas);counter = (seed+123) % 128;return bitmap} }
