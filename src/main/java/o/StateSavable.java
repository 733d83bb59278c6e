/*
 * Marker interface that extends BaseInterface and declares no members of its own.
 */
package o;

public interface StateSavable extends BaseInterface {
}
