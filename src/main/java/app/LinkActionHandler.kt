/*
 * Attaches clickable spans to matched text ranges of a route action bean, but only when UriRouter
 * reports the bean's links as registered. Immediate matches get an ActionSpan, which only launches
 * the links; delayed matches for a page get a UrlListSpan, which also records that page number
 * when clicked. Each span is set exclusive at both ends, so text typed at a range edge isn't
 * covered.
 */
package app

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.galleza.lovemoons.util.DefaultRouteActionBean
import kotlin.Pair

/**
 * Action handler for route actions that carry links.
 */
class LinkActionHandler : o.JsonFieldMatcher<DefaultRouteActionBean>(DefaultRouteActionBean::class.java, 0) {

    override fun matches(bean: DefaultRouteActionBean): Boolean {
        return o.UriRouter.isRegistered(bean.links)
    }

    override suspend fun onMatched(
        builder: SpannableStringBuilder,
        bean: DefaultRouteActionBean,
        match: List<Pair<Int, Int>>
    ) {
        match.forEach { (start, end) ->
            val span = ActionSpan(builder, bean)
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    }

    override suspend fun onMatchedDelayed(
        page: Long, builder: SpannableStringBuilder, bean: DefaultRouteActionBean, match: List<Pair<Int, Int>>
    ) {
        match.forEach { (start, end) ->
            val span = UrlListSpan(builder, bean, page)
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
