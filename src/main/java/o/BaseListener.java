package o;

/** The common parent of the listener interfaces HoverListener and Visibility; it declares no members. */
public interface BaseListener {
}
