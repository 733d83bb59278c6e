/*
 * Exposes a lifecycle owner and a string key-value put operation.
 */
package ui

interface LifeOwnerHost {
    val lifeOwner: androidx.lifecycle.LifecycleOwner
    fun put(key: String, value: String)
}
