// Stand-in for SVGAPlayer's path point (com.opensource.svgaplayer, in no registry here; core/SvgPathParser names
// it core.PathPoint): a point of a path; its third value is not kept, as nothing reads it.
package core

class PathPoint(private val x: Float, private val y: Float, value: Float) {
    fun getX() = x

    fun getY() = y
}
