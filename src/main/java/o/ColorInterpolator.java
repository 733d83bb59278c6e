/*
 * Blends two RGB colors by a fraction, caching each endpoint's channels whenever it changes so
 * that evaluate only does arithmetic.
 */
package o;

import android.graphics.Color;

public class ColorInterpolator {

    private int startColor;
    private int endColor;
    private int startRed;
    private int startBlue;
    private int startGreen;
    private int endRed;
    private int endBlue;
    private int endGreen;

    public ColorInterpolator(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;

        updateComponents();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;

        updateComponents();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;

        updateComponents();
    }

    private void updateComponents() {
        startRed = Color.red(startColor);
        startBlue = Color.blue(startColor);
        startGreen = Color.green(startColor);
        endRed = Color.red(endColor);
        endBlue = Color.blue(endColor);
        endGreen = Color.green(endColor);
    }

    public int evaluate(float fraction) {
        // Each channel moves linearly and the +0.5 rounds to nearest, e.g. red 0 to 255 at
        // fraction 0.5 gives 128; alpha is dropped, so the result is fully opaque.
        int r = (int) (startRed + ((endRed - startRed) * fraction + 0.5));
        int g = (int) (startGreen + ((endGreen - startGreen) * fraction + 0.5));
        int b = (int) (startBlue + ((endBlue - startBlue) * fraction + 0.5));

        return Color.rgb(r, g, b);
    }
}
