/*
 * Declares an abstract class with one type parameter and no members.
 */
package common

public abstract class TypeHolder<T>
