/*
 * Immutable set of metering points split into ae, awb and af region lists plus a timeout,
 * assembled through Builder. Each addPoint call reads the mode as a bit mask and files the point
 * into every region list whose bit is set; build hands the builder's lists to the constructor.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeteringConfig {
    private final List<MeteringPoint> aeRegions;
    private final List<MeteringPoint> awbRegions;
    private final List<MeteringPoint> afRegions;
    private final long timeoutMs;

    MeteringConfig(Builder builder) {
        // These are read-only views over the builder's lists, not copies, so points added to the
        // same builder after build also appear here.
        this.aeRegions = Collections.unmodifiableList(builder.aeRegions);
        this.awbRegions = Collections.unmodifiableList(builder.awbRegions);
        this.afRegions = Collections.unmodifiableList(builder.afRegions);
        this.timeoutMs = builder.timeoutMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public List<MeteringPoint> getAeRegions() {
        return aeRegions;
    }

    public List<MeteringPoint> getAwbRegions() {
        return awbRegions;
    }

    public List<MeteringPoint> getAfRegions() {
        return afRegions;
    }

    public boolean hasTimeout() {
        // The default of 5000 ms counts as a timeout; 0 or negative means none.
        return timeoutMs > 0L;
    }

    public static class Builder {
        final List<MeteringPoint> aeRegions = new ArrayList<>();
        final List<MeteringPoint> awbRegions = new ArrayList<>();
        final List<MeteringPoint> afRegions = new ArrayList<>();
        long timeoutMs = 5000;

        public Builder(MeteringPoint point, int meteringMode) {
            addPoint(point, meteringMode);
        }

        public Builder addPoint(MeteringPoint point, int meteringMode) {
            Preconditions.checkArgument(point != null, (Object) "Point cannot be null.");
            // The mode must be 1 to 7, a mix of bits 1, 2 and 4; for example 5 puts the point into
            // the ae and af regions but not awb.
            Preconditions.checkArgument(meteringMode >= 1 && meteringMode <= 7, (Object) ("Invalid metering mode " + meteringMode));
            if ((meteringMode & 1) != 0) {
                aeRegions.add(point);
            }

            if ((meteringMode & 2) != 0) {
                awbRegions.add(point);
            }

            if ((meteringMode & 4) != 0) {
                afRegions.add(point);
            }

            return this;
        }

        public MeteringConfig build() {
            return new MeteringConfig(this);
        }
    }
}
