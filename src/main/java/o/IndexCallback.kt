/*
 * Callback type with one method that receives an integer index.
 */
package o

interface IndexCallback {
    fun onIndexChanged(index: Int)

    companion object
}
