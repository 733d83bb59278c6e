/*
 * Draws one straight line segment whose paint alpha can be animated. The constructor stores the
 * end points relative to their midpoint, so draw() paints the line around the canvas origin and
 * the canvas must be positioned at midPoint first. animateAlpha() sets the fade range and starts
 * the animation, and each frame sets the paint alpha.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class LightningBolt extends Animation {
    public int index;
    public PointF midPoint;
    public float offset;
    private final Paint paint = new Paint();
    private PointF startOffset;
    private PointF endOffset;
    private float fromAlpha = 1.0f, toAlpha = 0.4f;

    public LightningBolt(int index, PointF startPoint, PointF endPoint, int strokeColor,
            int strokeWidth) {
        this.index = index;
        // Example: start (0,0) and end (10,4) give midpoint (5,2), start offset (-5,-2) and end
        // offset (5,2).
        this.midPoint = new PointF((startPoint.x + endPoint.x) / 2,
                (startPoint.y + endPoint.y) / 2);
        this.startOffset = new PointF(startPoint.x - midPoint.x, startPoint.y - midPoint.y);
        this.endOffset = new PointF(endPoint.x - midPoint.x, endPoint.y - midPoint.y);
        setColor(strokeColor);
        setStrokeWidth(strokeWidth);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.paint.setStrokeWidth((float) strokeWidth);
    }

    public void setColor(int strokeColor) {
        this.paint.setColor(strokeColor);
    }

    public void randomizeOffset(int strokePositionRandomness) {
        Random random = new Random();
        // Gives a value from 1 to n inclusive; with n = 10 it is between 1 and 10, and n must be
        // positive or nextInt throws.
        this.offset = (float) ((-random.nextInt(strokePositionRandomness)) + strokePositionRandomness);
    }

    public void animateAlpha(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        super.start();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear fade: from 1.0 to 0.4 at time 0.5 gives 0.7.
        setAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
    }

    public void setAlpha(float alpha) {
        // Expects alpha in 0..1; 0.7 becomes 178 after truncation.
        this.paint.setAlpha((int) (alpha * 255));
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(startOffset.x, startOffset.y,
                endOffset.x, endOffset.y,
                this.paint);
    }
}
