/*
 * Builds a spannable label whose first segment is shown as a gender icon, followed by a second
 * segment and the caller's text. buildGenderLabel picks the icon from the gender code. Both
 * segments come from decodeText, which shifts each char by an offset, rotates the array and may
 * reverse it. The offset depends on the file-level secret.
 */
package o

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView

import com.galleza.lovemoons.R

/**
 * Mutable, file-private offset that decodeText subtracts from every char, so decoded output
 * depends on its current value.
 */
private var secret = 143

fun buildGenderLabel(context: Context, gender: Int, labelText: String): SpannableStringBuilder {
    // Code 0 picks the girl icon and 1 the boy icon; any other value falls back to the unknown
    // icon.
    val resId = when (gender) {
        0 -> R.drawable.icon_gender_girl
        1 -> R.drawable.icon_gender_boy
        else -> R.drawable.icon_gender_unknown
    }
    return SpannableStringBuilder().apply {
        append(
            decodeText(
                2 - KeyEvent.keyCodeFromString(""), charArrayOf(), (ViewConfiguration.getTouchSlop() shr 8) + 4,
                !URLUtil.isNetworkUrl("http://"), 249 - KeyEvent.keyCodeFromString("")
            ).intern()
        )
        // The span covers only the first segment, since it is set before the later appends; the
        // image replaces that text, and EXCLUSIVE_EXCLUSIVE keeps later appended text out of it.
        setSpan(ImageSpan(context, resId, 2), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // The second segment and the label text are appended after the span, so they render as
        // plain text.
        append(
            decodeText(
                if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1, charArrayOf(),
                1 - ExpandableListView.getPackedPositionType(0L), URLUtil.isDataUrl("data:"),
                175 - (ViewConfiguration.getScrollBarSize() shr 8)
            ).intern()
        ).append(labelText)
    }
}

// Shifts each char by key - secret, rotates left by rotate and optionally reverses the result.
private fun decodeText(rotate: Int, chars: CharArray, len: Int, flag: Boolean, key: Int): String {
    // Every input char is first offset by key and then by minus secret, before any reordering.
    val arr0 = CharArray(len)
    for (i in 0 until len) {
        arr0[i] = (chars[i].code + key).toChar()
        arr0[i] = arr0[i] - secret
    }
    if (rotate > 0) {
        val tmp = CharArray(len)
        System.arraycopy(arr0, 0, tmp, 0, len)
        // Rotates left by rotate: with len 5 and rotate 2, post is 3, and "abcde" becomes "cdeab".
        val post = len - rotate
        System.arraycopy(tmp, 0, arr0, post, rotate)
        System.arraycopy(tmp, rotate, arr0, 0, post)
    }
    // When flag is set, the rotated chars are emitted in reverse order.
    return if (flag) {
        val arr2 = CharArray(len)
        for (i in 0 until len) {
            arr2[i] = arr0[len - i - 1]
        }
        String(arr2)
    } else {
        String(arr0)
    }
}
