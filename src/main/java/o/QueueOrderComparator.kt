/*
 * Orders DialogAction entries by ascending priority, so lower values are polled first.
 */
package o

internal object QueueOrderComparator : Comparator<DialogAction> {
    override fun compare(a: DialogAction, b: DialogAction) = compareListeners(a, b)

    fun compareListeners(a: DialogAction, b: DialogAction): Int {
        return a.priority - b.priority
    }

}
