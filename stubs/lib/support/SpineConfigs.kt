package support

import android.content.Context

/*
 * Stand-in for the Spine renderer's settings (support.SpineConfigs, made for cocos2d-x's native Spine runtime, which
 * no registry serves): the stand-in SpineRenderer draws nothing and reads no setting, so the settings hold none.
 */
class SpineConfigs private constructor() {

    companion object {
        @JvmStatic
        fun config(context: Context): SpineConfigs = SpineConfigs()
    }
}
