package o

class FunctionValueObserver(private val action: (Any?) -> Any) : ValueObserver {

    override fun onValue(t: Any?) {
        action.invoke(t)
    }
}
