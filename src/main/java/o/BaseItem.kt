/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package o

abstract class BaseItem
