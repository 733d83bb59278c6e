package support

import android.content.Context
import android.view.ViewGroup
import org.cocos2dx.lib.SpineHeadEntity

/*
 * Stand-in for the Spine animation renderer (support.SpineRenderer, over cocos2d-x's native Spine runtime, which no
 * registry serves) that com.galleza.lovemoons.view.SpineControlView drives. Nothing is drawn: no view is added to
 * the parent, no animation plays, so none ever ends and the completion callback is never called.
 * Only the members the view calls.
 */
class SpineRenderer(context: Context, parent: ViewGroup, config: SpineConfigs) {

    fun setCallback(callback: ((String) -> Unit)?) {
    }

    fun load(url: String, heads: List<SpineHeadEntity>?) {
    }

    fun pause() {
    }

    fun destroy() {
    }

    fun doExitView() {
    }
}
