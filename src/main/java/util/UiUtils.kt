package util

/** Text and size helpers of the chat rows. */
object UiUtils {

    /** [content] cut to [maxLength] characters, [ellipsis] marking a cut. */
    fun formatContent(content: String, maxLength: Int, ellipsis: String = "..."): String =
        if (content.length <= maxLength) content else content.take(maxLength) + ellipsis

    fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp)
}
