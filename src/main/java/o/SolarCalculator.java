/*
 * Computes sunrise and sunset around a given instant and location and stores them as epoch
 * milliseconds in public fields, together with polarState. Callers read these fields from the
 * shared instance after calculate returns.
 */
package o;

class SolarCalculator {
    private static SolarCalculator INSTANCE = null;
    public long sunrise;
    public int polarState;
    public long sunset;

    static SolarCalculator getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SolarCalculator();
        }
        return INSTANCE;
    }

    public void calculate(long targetTime, double latitude, double longitude) {
        // days since 2000-01-01 12:00 UTC
        float jT = (targetTime - 946728000000L) / 8.64E07F;

        // mean anomaly
        float M = 0.01720197F * jT + 6.24006F;
        double anomaly = M;

        // ecliptic longitude
        double lamba = Math.sin(anomaly) * 0.03341960161924362 + anomaly + Math.sin(2.0F * M) * 0.00034906598739326
                + Math.sin(M * 3.0F) * 5.236000106378924e-06 + 1.796593063 + 3.141592653589793;

        // A longitude of 90 gives -0.25, and the rounding below then picks the whole day count
        // nearest jT once it is shifted by this value.
        double arcLongitude = -longitude / 360.0;
        // 0.0009 is 'delta t' expressed as fraction of day
        double jTransit = Math.round(jT - 0.0009F - arcLongitude) + 0.0009F + arcLongitude
                + Math.sin(anomaly) * 0.0053 + Math.sin(2.0 * lamba) * -0.0069;

        double dec = Math.asin(Math.sin(lamba) * Math.sin(0.4092797040939331));
        double latRad = 0.01745329238474369 * latitude;

        double intermediate = (Math.sin(-0.10471975803375244) - Math.sin(latRad) * Math.sin(dec))
                / (Math.cos(latRad) * Math.cos(dec));

        // Outside -1..1, acos has no real value, so both times are set to -1 and only polarState
        // carries the result.
        if (intermediate >= 1.0) {
            // the sun never rises on the given day
            polarState = 1;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        if (intermediate <= -1.0) {
            // the sun never sets on the given day
            polarState = 0;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        // normal computation
        double a = (float) (Math.acos(intermediate) / 6.283185307179586);
        // Day units are turned back into milliseconds with 8.64E07 per day plus the epoch offset,
        // so a jTransit + a of 1.5 gives 946728000000 + 129600000.
        sunset = Math.round((jTransit + a) * 8.64E07) + 946728000000L;
        // polarState ends as 0 when targetTime lies strictly between sunrise and sunset and as 1
        // otherwise, which matches 0 for a sun that never sets and 1 for one that never rises.
        if ((sunrise = Math.round((jTransit - a) * 8.64E07) + 946728000000L) < targetTime && sunset > targetTime) {
            polarState = 0;
        } else {
            polarState = 1;
        }
    }
}
