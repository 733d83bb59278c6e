package o

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** The list an adapter shows: a new list is diffed off the main thread and the changes go to the adapter. */
class ListDiffer<T : Any>(adapter: RecyclerView.Adapter<*>, diff: DiffUtil.ItemCallback<Any>) {

    private val differ = androidx.recyclerview.widget.AsyncListDiffer(adapter, diff)

    @Suppress("UNCHECKED_CAST")
    val currentList: List<T> get() = differ.currentList as List<T>

    fun submitList(list: List<T>) = differ.submitList(list)
}
