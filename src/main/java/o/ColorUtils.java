/*
 * Linearly blends two packed ARGB colors, interpolating each 8-bit channel separately.
 */
package o;

public class ColorUtils {
	
	public static int interpolateColor(float percent, int startColor, int endColor) {
        final int ia = ((startColor >> 24) & 0xFF);
        final int ir = ((startColor >> 16) & 0xFF);
        final int ig = ((startColor >> 8) & 0xFF);
        final int ib = ((startColor) & 0xFF);

        final int fa = ((endColor >> 24) & 0xFF);
        final int fr = ((endColor >> 16) & 0xFF);
        final int fg = ((endColor >> 8) & 0xFF);
        final int fb = ((endColor) & 0xFF);

        // A percent of 0 gives the start channel and 1 gives the end channel; for example, alpha
        // going from 0 to 255 at 0.5 gives 0 + (int)127.5 = 127, because the cast truncates toward
        // zero.
        int a = ia + (int) ((fa - ia) * percent);
        int r = ir + (int) ((fr - ir) * percent);
        int g = ig + (int) ((fg - ig) * percent);
        int b = ib + (int) ((fb - ib) * percent);

        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
