package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a horizontal line at the top and bottom edges of its bounds, in black unless setPaintColor
 * changes it.
 */
public class DividerDrawable extends Drawable {

    private Paint paint = new Paint();

    private DividerDrawable() {
        paint.setColor(Color.BLACK);
    }

    public void setPaintColor(int paintColor){
        paint.setColor(paintColor);
    }

    /**
     * Instances come only from this factory. It returns the Drawable type, so callers must cast to
     * reach setPaintColor.
     */
    public static Drawable create() {
        return new DividerDrawable();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int top = bounds.top;
        int left = bounds.left;
        int right = bounds.right;
        int bottom = bounds.bottom;

        // With a zero-height bounds, top equals bottom, so both lines land on the same row.
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, right, top, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter( ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public boolean getPadding( Rect padding) {
        return true;
    }

}
