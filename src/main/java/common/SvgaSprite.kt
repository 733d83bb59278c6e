/*
 * Builds a sprite's image key and ordered frame list from either a JSON object or a SpriteEntity.
 * Both constructors walk the frames in order. When a frame's first shape is marked keep, that
 * frame inherits the shapes of the frame added just before it. clear releases each frame and
 * leaves an empty list.
 */
package common

import com.opensource.svgaplayer.proto.SpriteEntity
import org.json.JSONException
import org.json.JSONObject

class SvgaSprite {
    val imageKey: String?
    var frames: List<FrameMotion>
        private set

    @Throws(JSONException::class)
    constructor(obj: JSONObject) {
        imageKey = obj.optString("imageKey")
        val frames = mutableListOf<FrameMotion>()
        obj.optJSONArray("frames")?.let { array ->
            val count = array.length()
            for (i in 0 until count) {
                // Null entries are skipped, so the previous frame is the last one actually added.
                array.optJSONObject(i)?.let { json ->
                    val frame = FrameMotion(json)
                    val first = frame.shapes.firstOrNull()
                    // The first frame added never inherits, because there is no earlier frame.
                    if (first != null && first.isKeep && frames.size > 0) {
                        frame.inheritShapes(frames.last().shapes)
                    }
                    frames.add(frame)
                }
            }
        }
        this.frames = frames.toList()
    }

    constructor(obj: SpriteEntity) {
        imageKey = obj.imageKey
        // A null frame list from the entity gives an empty list.
        this.frames = obj.frames?.let { list ->
            val frames = ArrayList<FrameMotion>(list.size)
            var lastFrame: FrameMotion? = null
            list.forEach {
                val frame = FrameMotion(it)
                frame.shapes.firstOrNull()?.let { shape ->
                    if (shape.isKeep && lastFrame != null) {
                        frame.inheritShapes(lastFrame!!.shapes)
                    }
                }
                frames.add(frame)
                lastFrame = frame
            }
            frames
        } ?: emptyList()
    }

    fun clear() {
        frames?.forEach { it.clear() }
        // Frames are cleared first, then replaced with an empty list.
        frames = emptyList()
    }
}
