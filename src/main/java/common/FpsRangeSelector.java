/*
 * Chooses an auto-exposure target fps range once, at construction, and only for cameras that
 * report the LEGACY hardware level. apply later writes that range into capture options. When the
 * device is not legacy or no advertised range fits, apply leaves the builder untouched.
 */
package common;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

/**
 * Picks an AE target fps range with an upper bound of 30 for legacy camera devices.
 */
final class FpsRangeSelector {
    private Range<Integer> fpsRange = null;

    FpsRangeSelector(CameraCharacteristics cameraCharacteristics) {
        Integer hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (hardwareLevel != null && hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            Range<Integer>[] fpsRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            this.fpsRange = pickRange(fpsRanges);
        }

    }

    public void apply(CaptureOptions.Builder builder) {
        if (this.fpsRange != null) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        }
    }

    static private Range<Integer> normalizeRange(Range<Integer> range) {
        final int upperFps = range.getUpper().intValue();
        final int lowerFps = range.getLower().intValue();

        // Each bound of 1000 or more is divided by 1000 on its own, so a range reported as [15000,
        // 30000] becomes [15, 30]; smaller values pass through unchanged.
        final int newUpper = range.getUpper().intValue() >= 1000 ? range.getUpper().intValue() / 1000 : upperFps;
        final int newLower = range.getLower().intValue() >= 1000 ? range.getLower().intValue() / 1000 : lowerFps;
        return new Range<Integer>(newLower, newUpper);
    }

    static private Range<Integer> pickRange(Range<Integer>[] fpsRanges) {
        Range<Integer> rangeToUse = null;
        if (fpsRanges != null && fpsRanges.length != 0) {
            for (Range<Integer> range : fpsRanges) {
                final Range<Integer> normalizedRange = normalizeRange(range);
                // Only normalized ranges whose upper bound is exactly 30 count, and a strictly
                // smaller lower bound wins, so ties keep the first one seen. For [15,30], [7,30],
                // [7,60] the result is [7,30]. A null or empty array returns null.
                if (normalizedRange.getUpper().intValue() == 30 && (
                        rangeToUse == null ||
                                normalizedRange.getLower().intValue() < rangeToUse.getLower().intValue())) {
                    rangeToUse = normalizedRange;
                }
            }
        }
        return rangeToUse;
    }
}
