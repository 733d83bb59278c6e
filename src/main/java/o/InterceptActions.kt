package o

object InterceptActions {

    private val actions = ArrayList<Function1<*, Boolean>>()

    val interceptors get() = actions

    // Runs every interceptor; true if any of them handled the value.
    fun <T> dispatch(value: T): Boolean {
        var handled = false
        actions.forEach {
            if ((it as (T) -> Boolean).invoke(value)) handled = true
        }
        return handled
    }

}
