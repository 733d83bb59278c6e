package o;

/**
 * Deprecated; extends {@link MatchOrder} without adding members.
 */
@Deprecated
public interface LegacyMatchOrder extends MatchOrder {
}
