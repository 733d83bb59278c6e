// Stand-in for SVGAPlayer's scale info (a library internal, not on Maven Central) under the name o/FrameDrawer uses:
// the scale and offset that fit a movie of the given size into the canvas for an ImageView scale type. The tree holds
// the library's own copy of that class as common/ScaleMatrixHelper, so ScaleInfo is that class; update here only
// hands it FrameDrawer's canvas size (Int) as the Float it takes.
package o

import android.widget.ImageView
import common.ScaleMatrixHelper

typealias ScaleInfo = ScaleMatrixHelper

fun ScaleMatrixHelper.update(canvasWidth: Int, canvasHeight: Int, videoWidth: Float, videoHeight: Float, scaleType: ImageView.ScaleType) =
    update(canvasWidth.toFloat(), canvasHeight.toFloat(), videoWidth, videoHeight, scaleType)
