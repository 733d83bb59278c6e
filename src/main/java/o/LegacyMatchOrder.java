package o;

/**
 * Deprecated; extends {@link MatchOrder} without adding members.
 */
@Deprecated
public class LegacyMatchOrder extends MatchOrder {
}
