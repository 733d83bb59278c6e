// Stand-in for SVGAPlayer's rect type (a library internal, not on Maven Central) under the name app/SvgaMovie uses:
// the movie's view box.
package app

class ViewBoxRect(val x: Double, val y: Double, val width: Double, val height: Double)
