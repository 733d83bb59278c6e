package app

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.galleza.lovemoons.util.DefaultRouteActionBean

class ActionSpan(private val builder: SpannableStringBuilder, private val bean: DefaultRouteActionBean) : ClickableSpan() {

    override fun onClick(widget: View) {
        val activity = AppLifecycleHelper.currentActivity ?: return
        o.UriRouter.Launcher.launch(activity, bean.links, false)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Leaves the paint unchanged so the span keeps the surrounding text style
    }
}
