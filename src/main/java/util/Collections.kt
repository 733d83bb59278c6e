package util

/**
 * True when both lists have the same size and each holds every element of the other.
 */
fun <T> List<T>.hasSameContent(other: List<T>): Boolean {
    if (size != other.size) return false
    return all { it in other } && other.all { it in this }
}
