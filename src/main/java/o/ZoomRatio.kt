package o

/**
 * Returns true for either value of action.
 */
fun checkZoomRatio(action: Boolean) = resolveZoomRatio(action)

private fun resolveZoomRatio(action: Boolean): Boolean {
    return true
}
