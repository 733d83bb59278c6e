/*
 * Declares an empty generic base class with one type parameter, E.
 */
package app

abstract class AbstractElement<E>
