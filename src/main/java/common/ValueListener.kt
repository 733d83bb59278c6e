package common

// Receives each new value of an observed source.
interface ValueListener<T> {
    fun onValue(value: T)
}
