package o;

import android.graphics.Color;

/**
 * Blends two colour values according to the alpha compositing rules.
 *
 */
public final class ColorBlender {
    /**
     * Composites {@code color1} over {@code color2}.
     *
     * @param color1 the foreground ARGB color
     * @param color2 the background ARGB color
     * @return the blended colors
     */
    public static int blendColors(int color1, int color2) {
        final int color2Alpha = Color.alpha(color2);
        final int color1Alpha = Color.alpha(color1);

        final int outAlpha = blendAlpha(color1Alpha, color2Alpha);

        return Color.argb(
                outAlpha,
                blendChannel(
                        Color.red(color1), color1Alpha,
                        Color.red(color2), color2Alpha, outAlpha
                ),
                blendChannel(
                        Color.green(color1), color1Alpha,
                        Color.green(color2), color2Alpha, outAlpha
                ),
                blendChannel(
                        Color.blue(color1), color1Alpha,
                        Color.blue(color2), color2Alpha, outAlpha
                )
        );
    }

    /**
     * Blends alpha channels from two colours.
     *
     * @param color1_alpha fg color alpha
     * @param color2_alpha bg color alpha
     * @return color1_alpha over color2_alpha
     */
    private static int blendAlpha(int color1_alpha, int color2_alpha) {
        return 255 - (255 - color2_alpha) * (255 - color1_alpha) / 255;
    }

    /**
     * Blends RGB channels from two colours.
     *
     * @param color1Channel color1 channel
     * @param color1Alpha   color1 alpha
     * @param color2Channel color2 channel
     * @param color2Alpha   color2 alpha
     * @param outAlpha      color1 over color2 alpha
     * @return color1 over color2 RGB channel
     */
    private static int blendChannel(int color1Channel, int color1Alpha, int color2Channel, int color2Alpha, int outAlpha) {
        if (outAlpha == 0)
            return 0;
        else
            return (255 * color1Channel * color1Alpha + color2Channel * color2Alpha * (255 - color1Alpha)) / (255 * outAlpha);
    }

    public static int setAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
