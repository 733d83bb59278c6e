/*
 * Calls parent's `$action` with parent's `$view` and the integer 0.
 */
package o

class ViewActionLambda internal constructor(private val parent: ViewAction) : Function0<Unit> {
    override fun invoke() {
        this.parent.`$action`.invoke(parent.`$view`, 0)
    }
}
