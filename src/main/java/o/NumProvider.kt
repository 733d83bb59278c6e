/*
 * An interface with a single read-only integer, num, and no setter.
 */
package o

interface NumProvider {
    val num: Int
}
