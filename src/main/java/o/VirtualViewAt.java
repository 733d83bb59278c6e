package o;

/**
 * Declares no members; it only adds a type on top of BaseMarker.
 */
public interface VirtualViewAt extends BaseMarker {


}
