package util

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.galleza.lovemoons.util.DefaultColorActionBean
import com.galleza.lovemoons.util.DefaultReplaceActionBean
import com.galleza.lovemoons.util.DefaultRouteActionBean
import com.galleza.lovemoons.util.HighlightBean

/**
 * Builds a chat text with its highlights: each HighlightBean's text is found in the content and gets its action
 * (the JSON in HighlightBean.url: textColor colours it, text replaces it, links make it a link that [action] opens).
 */
fun buildHighlightText(content: String, highlights: List<HighlightBean>, action: (View, HighlightBean) -> Unit): CharSequence {
    val builder = SpannableStringBuilder(content)
    for (highlight in highlights) {
        if (highlight.text.isEmpty()) continue
        var start = builder.indexOf(highlight.text)
        while (start >= 0) {
            var end = start + highlight.text.length
            actionParam(highlight.url, DefaultReplaceActionBean::class.java)?.text?.let {
                builder.replace(start, end, it)
                end = start + it.length
            }
            actionParam(highlight.url, DefaultColorActionBean::class.java)?.let {
                val color = try { Color.parseColor(it.textColor) } catch (e: Exception) { null }
                if (color != null) builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (actionParam(highlight.url, DefaultRouteActionBean::class.java)?.links?.isNotEmpty() == true) {
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = action(widget, highlight)

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = builder.indexOf(highlight.text, end)
        }
    }
    return builder
}

/** Opens the highlight's links as a deep link (RouterActivity takes the app's own links). */
val defaultHighlightAction: (View, HighlightBean) -> Unit = { view, highlight ->
    val links = actionParam(highlight.url, DefaultRouteActionBean::class.java)?.links
    if (!links.isNullOrEmpty()) {
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(links)))
        } catch (e: Exception) {
            // no screen takes this link
        }
    }
}

fun highlightClickAction(): (View, HighlightBean) -> Unit = defaultHighlightAction

fun String.buildHighlightText(highlights: List<HighlightBean>): CharSequence =
    buildHighlightText(this, highlights, defaultHighlightAction)

/** A chat text whose highlights are links; [msgId] names the message the links were sent in (0: none). */
fun String.url2hyperlink(highlights: List<HighlightBean>, msgId: Long = 0): CharSequence =
    buildHighlightText(this, highlights, defaultHighlightAction)

private fun <T> actionParam(json: String, type: Class<T>): T? {
    if (json.isBlank()) return null
    return try {
        val map = app.GsonHolder.getInstance().fromJson(json, Map::class.java) ?: return null
        val fields = type.declaredFields.map { it.name }
        if (map.keys.any { it in fields }) app.GsonHolder.getInstance().fromJson(json, type) else null
    } catch (e: Exception) {
        null
    }
}
