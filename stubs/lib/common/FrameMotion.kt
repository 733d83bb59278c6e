// Stand-in for SVGAPlayer's sprite frame and shape entities (library internals, not on Maven Central) under the names
// common/SvgaSprite and o/FrameDrawer use: a frame's alpha and its shapes, and whether a shape keeps the previous
// frame's shapes, read from the movie's JSON or proto frame. Nothing else of the movie is read (no drawing here).
package common

import com.opensource.svgaplayer.proto.FrameEntity
import com.opensource.svgaplayer.proto.ShapeEntity
import org.json.JSONObject

class FrameMotion {
    val alpha: Double
    var shapes: List<FrameShape> = emptyList()
        private set

    constructor(obj: JSONObject) {
        alpha = obj.optDouble("alpha", 0.0)
        val array = obj.optJSONArray("shapes")
        if (array != null) {
            shapes = (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(::FrameShape) }
        }
    }

    constructor(obj: FrameEntity) {
        alpha = obj.alpha?.toDouble() ?: 0.0
        shapes = obj.shapes?.map(::FrameShape) ?: emptyList()
    }

    /** A frame whose first shape is a "keep" shape shows the shapes of the frame before it. */
    fun inheritShapes(shapes: List<FrameShape>) {
        this.shapes = shapes
    }

    fun clear() {
        shapes = emptyList()
    }
}

class FrameShape {
    val isKeep: Boolean

    constructor(obj: JSONObject) {
        isKeep = obj.optString("type") == "keep"
    }

    constructor(obj: ShapeEntity) {
        isKeep = obj.type == ShapeEntity.ShapeType.KEEP
    }
}
