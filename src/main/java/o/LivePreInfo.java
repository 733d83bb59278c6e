package o;

/**
 * A live room's preview data, as a URL's action (LivePreInfoUpdater) carries it; no file reads a field of it.
 */
public class LivePreInfo {
}
