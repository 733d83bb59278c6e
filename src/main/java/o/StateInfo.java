package o;

/**
 * What PresenterStateListener.onStateChanged is handed with a state; no file reads a member of it.
 */
public class StateInfo {
}
