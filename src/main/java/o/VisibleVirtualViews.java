package o;

/**
 * Declares no members; it only adds a type on top of Marker.
 */
public interface VisibleVirtualViews extends Marker {


}
