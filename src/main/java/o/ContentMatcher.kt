package o

/** Whether two lists of shown content (media, images, tags, gifts) match, item by item (view/RowDiffCallback). */
object ContentMatcher {

    @JvmStatic
    fun sameContent(old: List<*>, new: List<*>): Boolean = old == new
}
