package o;

/**
 * A part of a long-connection session (o.ConnectionSessionController is one); it declares nothing of its own.
 */
public interface SessionComponent {
}
