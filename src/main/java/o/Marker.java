/*
 * Empty marker interface: it declares no methods, so the only meaning is in implementing it.
 */
package o;

public interface Marker {
}
