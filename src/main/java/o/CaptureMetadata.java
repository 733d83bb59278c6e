/*
 * Read-only view of a capture's auto-exposure, autofocus and auto-white-balance states, plus a
 * rating and timestamp, with a nested Empty implementation returning fixed defaults.
 */
package o;

import androidx.camera.core.impl.CameraCaptureMetaData.AeState;
import androidx.camera.core.impl.CameraCaptureMetaData.AfMode;
import androidx.camera.core.impl.CameraCaptureMetaData.AfState;
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState;

public interface CaptureMetadata {

    AeState getAeState();

    AfMode getAfMode();

    AfState getAfState();

    AwbState getAwbState();

    CaptureRating getRating();

    long getTimestamp();

    /**
     * Each state getter reports UNKNOWN and the timestamp is -1.
     */
    public static final class Empty implements CaptureMetadata {
        public static CaptureMetadata empty() {
            // Builds a new instance on every call instead of sharing one.
            return new Empty();
        }

        @Override
        public AfMode getAfMode() {
            return AfMode.UNKNOWN;
        }

        @Override
        public AfState getAfState() {
            return AfState.UNKNOWN;
        }

        @Override
        public AeState getAeState() {
            return AeState.UNKNOWN;
        }

        @Override
        public AwbState getAwbState() {
            return AwbState.UNKNOWN;
        }

        @Override
        public long getTimestamp() {
            return -1;
        }

        @Override
        public CaptureRating getRating() {
            // The rating has no UNKNOWN value here, so callers must handle null.
            return null;
        }
    }
}
