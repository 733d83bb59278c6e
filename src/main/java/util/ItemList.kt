package util

/** A list whose items carry a sort key (NumComparator orders by it). */
class ItemList {

    interface Item {
        val sortKey: Long
    }
}
