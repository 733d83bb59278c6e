/*
 * Adapts a Kotlin function into a LiveData observer that forwards each changed value.
 */
package o

import androidx.lifecycle.Observer

class FunctionValueObserver(private val action: (Any?) -> Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        action.invoke(value)
    }
}
