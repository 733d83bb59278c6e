package app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.opensource.svgaplayer.proto.MovieEntity
import common.SvgaSprite
import java.io.File
import org.json.JSONObject

class SvgaMovie private constructor(private val cacheDir: File) {
    var viewBox: ViewBoxRect = ViewBoxRect(0.0, 0.0, 0.0, 0.0)
        private set
    var fps: Int = 15
        private set
    var frames: Int = 0
        private set
    var sprites: List<SvgaSprite> = emptyList()
        private set
    val bitmaps: HashMap<String, Bitmap> = HashMap()
    var enabled: Boolean = true

    constructor(obj: MovieEntity, cacheDir: File) : this(cacheDir) {
        obj.params?.let {
            val width = it.viewBoxWidth?.toDouble() ?: 0.0
            val height = it.viewBoxHeight?.toDouble() ?: 0.0
            viewBox = ViewBoxRect(0.0, 0.0, width, height)
            fps = it.fps ?: 20
            frames = it.frames ?: 0
        }
        try {
            loadImages(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadSprites(obj)
    }

    constructor(obj: JSONObject, cacheDir: File) : this(cacheDir) {
        obj.optJSONObject("movie")?.let { spec ->
            spec.optJSONObject("viewBox")?.let {
                val width = it.optDouble("width", 0.0)
                val height = it.optDouble("height", 0.0)
                viewBox = ViewBoxRect(0.0, 0.0, width, height)
            }
            fps = spec.optInt("fps", 20)
            frames = spec.optInt("frames", 0)
        }
        loadImages(obj)
        loadSprites(obj)
    }

    private fun loadImages(obj: JSONObject) {
        val imagesObj = obj.optJSONObject("images") ?: return
        imagesObj.keys().forEach { key ->
            BitmapDecodeOptions.getOptions().inPreferredConfig = Bitmap.Config.RGB_565
            val primaryPath = cacheDir.absolutePath + "/" + imagesObj.get(key)
            val bitmap = File(primaryPath).takeIf { it.exists() }?.let {
                BitmapFactory.decodeFile(primaryPath, BitmapDecodeOptions.getOptions())
            }
            if (bitmap != null) {
                bitmaps[key] = bitmap
                return@forEach
            }
            val fallbackFile = "${cacheDir.absolutePath}/$key.png".takeIf { File(it).exists() }
            if (fallbackFile != null) {
                val decoded = BitmapFactory.decodeFile(fallbackFile, BitmapDecodeOptions.getOptions())
                if (decoded != null) {
                    bitmaps[key] = decoded
                }
            }
        }
    }

    private fun loadImages(entity: MovieEntity) {
        entity.images?.forEach { (key, value) ->
            BitmapDecodeOptions.getOptions().inPreferredConfig = Bitmap.Config.RGB_565
            val bitmap = BitmapFactory.decodeByteArray(value.toByteArray(), 0, value.size, BitmapDecodeOptions.getOptions())
            if (bitmap != null) {
                bitmaps[key] = bitmap
                return@forEach
            }
            val imageKey = value.utf8() ?: return@forEach
            val primaryPath = cacheDir.absolutePath + "/" + imageKey
            val decoded = File(primaryPath).takeIf { it.exists() }?.let {
                BitmapFactory.decodeFile(primaryPath, BitmapDecodeOptions.getOptions())
            }
            if (decoded != null) {
                bitmaps[key] = decoded
                return@forEach
            }
            val fallbackFile = "${cacheDir.absolutePath}/$key.png".takeIf { File(it).exists() }
            if (fallbackFile != null) {
                val fallback = BitmapFactory.decodeFile(fallbackFile, BitmapDecodeOptions.getOptions())
                if (fallback != null) {
                    bitmaps[key] = fallback
                }
            }
        }
    }

    private fun loadSprites(obj: JSONObject) {
        val spritesList = mutableListOf<SvgaSprite>()
        val spritesJson = obj.optJSONArray("sprites")
        if (spritesJson != null) {
            val count = spritesJson.length()
            var index = 0
            while (index < count) {
                val spriteJson = spritesJson.optJSONObject(index)
                if (spriteJson != null) {
                    spritesList.add(SvgaSprite(spriteJson))
                }
                index++
            }
        }
        sprites = spritesList.toList()
    }

    private fun loadSprites(entity: MovieEntity) {
        sprites = entity.sprites?.map { SvgaSprite(it) } ?: emptyList()
    }

    fun recycle() {
        bitmaps.forEach { (_, value) ->
            val bitmap = value ?: return@forEach
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        bitmaps.clear()
        sprites.forEach { it.clear() }
        sprites = emptyList()
    }
}
