package o

/** Whether two lists of shown content (media, images, tags, gifts) match, item by item (view/PackageDiffCallback). */
object ContentMatcher {

    @JvmStatic
    fun sameContent(old: List<*>, new: List<*>): Boolean = old == new
}
