/*
 * Empty marker type with no methods; LifecycleListener extends it.
 */
package o;

public interface EventMarker {
}
