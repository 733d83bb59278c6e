package support

import android.content.Context
import android.view.View
import android.view.ViewGroup
import org.cocos2dx.lib.SpineHeadEntity
import java.io.File

/*
 * Stand-in for the Spine animation renderer (support.SpineRenderer, over cocos2d-x's native Spine runtime, which no
 * registry serves) that com.galleza.lovemoons.view.SpineControlView drives. Nothing is drawn: the renderer's surface
 * ([Stage], added to the parent) only keeps the animation that load read from the package folder it was handed
 * (its animation.json); no animation plays, so none ever ends and the completion callback is never called.
 * Only the members the view calls.
 */
class SpineRenderer(context: Context, parent: ViewGroup, config: SpineConfigs) {

    /** The renderer's surface: draws nothing; [animation] is the text of the animation last loaded. */
    class Stage(context: Context) : View(context) {
        var animation = ""
    }

    private val stage = Stage(context).also { parent.addView(it) }

    fun setCallback(callback: ((String) -> Unit)?) {
    }

    fun load(url: String, heads: List<SpineHeadEntity>?) {
        stage.animation = File(url, "animation.json").readText()
    }

    fun pause() {
    }

    fun destroy() {
    }

    fun doExitView() {
        (stage.parent as? ViewGroup)?.removeView(stage)
    }
}
