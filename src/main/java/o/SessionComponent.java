package o;

/**
 * A part of a long-connection session (o.MediaSessionController is one); it declares nothing of its own.
 */
public interface SessionComponent {
}
