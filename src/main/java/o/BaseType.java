package o;

/**
 * The base of o/DefaultType, its only user, which declares nothing of its own: no member of it is called anywhere.
 */
public class BaseType {
}
