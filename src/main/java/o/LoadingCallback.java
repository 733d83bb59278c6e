package o;

/**
 * What a loading screen is told while its content loads (a fragment holds one; it has no required steps).
 */
public interface LoadingCallback {
}
