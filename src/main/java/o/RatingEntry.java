package o;

/**
 * A rating with the time it was taken and its index (VolumeAttributes is the value class).
 */
public interface RatingEntry {
    RatingInfo getRating();

    long getTimestamp();

    int getIndex();
}
