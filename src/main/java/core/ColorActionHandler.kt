/*
 * Applies a foreground text colour, taken from a DefaultColorActionBean, to ranges of a
 * SpannableStringBuilder. matches accepts a bean only when its colour string parses to a nonzero
 * colour. Both matched callbacks then route to applySpans, which gives each (start, end) pair its
 * own ForegroundColorSpan.
 */
package core

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.galleza.lovemoons.util.ActionParamBean
import com.galleza.lovemoons.util.DefaultColorActionBean
import o.JsonFieldMatcher as SpanActionHandler

class ColorActionHandler : SpanActionHandler<DefaultColorActionBean>(DefaultColorActionBean::class.java, 0) {

    override fun matches(bean: DefaultColorActionBean): Boolean {
        return checkColor(bean as DefaultColorActionBean)
    }

    override suspend fun onMatchedDelayed(
        l: Long,
        builder: SpannableStringBuilder,
        bean: DefaultColorActionBean,
        list: List<kotlin.Pair<Int, Int>>
    ) {
        return applySpansWithId(l, builder, bean as DefaultColorActionBean, list)
    }

    override suspend fun onMatched(
        builder: SpannableStringBuilder,
        bean: DefaultColorActionBean,
        list: List<kotlin.Pair<Int, Int>>
    ) {
        return applySpans(builder, bean as DefaultColorActionBean, list)
    }

    /**
     * parseColor throws IllegalArgumentException for a string it cannot read, and that is caught
     * here as no match. A colour that parses to 0, such as "#00000000", also counts as no match.
     */
    fun checkColor(bean: DefaultColorActionBean): Boolean {
        return try {
            android.graphics.Color.parseColor(bean.textColor) != 0
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    suspend fun applySpans(
        builder: SpannableStringBuilder,
        bean: DefaultColorActionBean,
        list: List<Pair<Int, Int>>
    ) {
        // The colour is parsed again for every range and is assumed to have passed checkColor,
        // since a bad string would throw here. setSpan rejects ranges outside the builder.
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncoloured.
        list.forEach { (start, end) ->
            builder.setSpan(
                ForegroundColorSpan(android.graphics.Color.parseColor(bean.textColor)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The Long is not used, so the result is the same as applySpans.
     */
    suspend fun applySpansWithId(
        l: Long,
        builder: SpannableStringBuilder,
        bean: DefaultColorActionBean,
        list: List<Pair<Int, Int>>
    ) {
        applySpans(builder, bean, list)
    }
}
