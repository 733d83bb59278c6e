/*
 * Declares a listener with two separate no-argument callbacks for implementers.
 */
package o

open interface DualActionListener
{
    fun onFirst()
    fun onSecond()
}
