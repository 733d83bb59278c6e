package util

import java.util.Comparator
import kotlin.comparisons.compareValues

// Orders items by their sort key, largest first.
class NumComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as ItemList.Item).sortKey, (a as ItemList.Item).sortKey)
}
