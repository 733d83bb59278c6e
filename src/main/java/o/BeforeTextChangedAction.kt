/*
 * Singleton callback taking a CharSequence and three Ints that does nothing when invoked.
 */
package o

object BeforeTextChangedAction : (CharSequence?, Int, Int, Int) -> Unit {
    override fun invoke(p1: CharSequence?, p2: Int, p3: Int, p4: Int) { }
}
