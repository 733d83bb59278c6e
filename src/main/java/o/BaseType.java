package o;

/**
 * The base of o/DefaultType.
 */
public class BaseType {
}
