/*
 * Three constant function values: a comparison that always answers 1, a getter that always returns
 * null, and a four-argument function that does nothing.
 */
package o

object LiveDataAccessors {
    val LIVE_DATA_BUILDER_CONTEXT_KEYS_COMPARISON : (Any, Any) -> Int = { _, _ -> 1 }

    val OPTIMIZED_KEY_GETTER_GETTER: (key: Any) -> Any? = { null }

    val LIVE_DATA_VIEW_MODEL_DISPATCHER_NEW_VALUE_MASK_ACCESSOR: (Boolean, Any, Any, Any?) -> Unit =
        { _, _, _, _ -> }
}
