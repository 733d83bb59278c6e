package o

/** Whether two lists of entries match: the same entries in the same order (view/RowDiffCallback). */
object EntryMatcher {

    @JvmStatic
    fun sameEntries(old: List<*>, new: List<*>): Boolean = old == new
}
