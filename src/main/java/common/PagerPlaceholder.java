/*
 * A final class with no members, so it holds no state and defines no behaviour.
 */
package common;

public final class PagerPlaceholder {
}
