// Stand-in for MagicIndicator's TriangularPagerIndicator (net.lucode.hackware.magicindicator, not on Maven Central):
// it keeps the triangle and line sizes and colour it is given and draws nothing.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Each getter returns what its setter last stored, and 0 before any call, whereas MagicIndicator's
 * own indicator starts its sizes at non-zero dp values.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {
    private int triangleHeight;
    private int triangleWidth;
    private int lineHeight;
    private int lineColor;

    public TriangularPagerIndicator(Context context) {
        super(context);
    }

    public int getTriangleHeight() {
        return triangleHeight;
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
    }

    public int getTriangleWidth() {
        return triangleWidth;
    }

    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
