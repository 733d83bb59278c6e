package o;

/** The marker that o/VisibilityChangeInfo extends; it declares nothing. */
public interface InternalMarker {
}
