package o;

/**
 * The rating a RatingEntry holds; no file reads a member of it.
 */
public interface RatingInfo {
}
