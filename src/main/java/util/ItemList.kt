package util

/** A list whose items carry a sort key (written from its caller, NumComparator, which orders by it). */
class ItemList {

    interface Item {
        val sortKey: Long
    }
}
