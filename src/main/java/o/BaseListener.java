package o;

/** The common parent of the listener interfaces HoverListener and VisibilityListener; it declares no members. */
public interface BaseListener {
}
