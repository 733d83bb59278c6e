/*
 * Runs whenTry, passes any Exception to whenCatch, then always runs whenFinally.
 */
package o

fun tryCatchFinally(
    whenCatch: (Exception) -> Unit = {},
    whenFinally: () -> Unit = {},
    whenTry: () -> Unit
) {
    try {
        whenTry()
    } catch (e: Exception) {
        whenCatch(e)
    } finally {
        whenFinally()
    }
}
