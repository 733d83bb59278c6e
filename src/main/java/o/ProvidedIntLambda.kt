/*
 * Returns, on each call, the current value of IntProvider's instance.
 */
package o

object ProvidedIntLambda : () -> Int {
    override fun invoke(): Int {
        return IntProvider.getInstance().value
    }
}
