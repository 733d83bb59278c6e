/*
 * AutoValue value type for RatingEntry; create builds the generated AutoValue_VolumeAttributes,
 * which implements the getters, equals, hashCode and toString.
 */
package o;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class VolumeAttributes implements RatingEntry {

    /**
     * Package-private, so only classes in this package, such as the generated subclass, can extend
     * it.
     */
    VolumeAttributes() {
    }

    public static RatingEntry create(RatingInfo rating, long timestamp,
                                       int index) {
        return new AutoValue_VolumeAttributes(rating, timestamp, index);
    }

    @Override
    public abstract RatingInfo getRating();

    @Override
    public abstract long getTimestamp();

    @Override
    public abstract int getIndex();
}
