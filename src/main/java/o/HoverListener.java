/*
 * Marker interface that adds no methods to BaseListener.
 */
package o;

public interface HoverListener extends BaseListener {
}
