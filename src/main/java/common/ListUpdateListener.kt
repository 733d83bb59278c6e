package common

interface ListUpdateListener {

    fun onAdd(prop: List<String>)
    fun onRemove(prop: List<String>)

    class Helper {
        companion object {
            // Accepts the list and does nothing with it.
            @JvmStatic
            fun process(pref: ListUpdateListener?, props: List<String>) {
            }
        }
    }
}
