package o;

/**
 * The card view that a RoundCardImpl works on (CardView's own delegate type, not public in the library). RoundCardImpl
 * only hands it on, so it has no members.
 */
public interface CardHost {
}
