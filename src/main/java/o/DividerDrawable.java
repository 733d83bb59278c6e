/*
 * Draws a divider as two horizontal lines along the top and bottom edges of its bounds, using a
 * paint that starts as opaque black. Both setters change the same paint color. Instances come only
 * from create, because the constructor is private.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DividerDrawable extends Drawable {
    private Paint paint;

    private DividerDrawable() {
        paint = new Paint();
        paint.setColor(0xff000000);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPaintColor(int paintColor){
        paint.setColor(paintColor);
    }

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
        // Each line spans the full width at an edge; for bounds 0,0,100,10 the lines run from x=0
        // to x=100 at y=10 and at y=0.
        canvas.drawLine(left,bottom,right,bottom,paint);
        canvas.drawLine(left,top,right,top,paint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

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
    public int getOpacity() {
        return 0;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return true;
    }
}
