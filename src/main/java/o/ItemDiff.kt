package o

import androidx.recyclerview.widget.DiffUtil

/** The item comparisons that a ListDiffer diffs its lists by. */
object ItemDiff {

    /** Whether two items are the same item, and whether they show the same. */
    abstract class BaseEquivalence : DiffUtil.ItemCallback<Any>() {
        abstract fun areItemsEqual(old: Any, new: Any): Boolean

        abstract fun areContentsEqual(old: Any, new: Any): Boolean

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = areItemsEqual(oldItem, newItem)

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = areContentsEqual(oldItem, newItem)
    }
}
