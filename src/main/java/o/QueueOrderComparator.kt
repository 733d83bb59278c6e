package o

internal object QueueOrderComparator : Comparator<DialogRequest> {
    override fun compare(a: DialogRequest, b: DialogRequest) = compareListeners(a, b)

    fun compareListeners(a: DialogRequest, b: DialogRequest): Int {
        return a.priority - b.priority
    }

}
