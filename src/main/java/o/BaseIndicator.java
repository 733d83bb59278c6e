package o;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The base of the loading indicators (PulseAnimations, PulsingIndicator); the loading-indicator library is in no
 * registry. start() takes the animators its subclass makes and starts; draw() shows one dot per animator in a row,
 * each dot scaled by its value in scaleFloats.
 */
public abstract class BaseIndicator extends Drawable implements Animatable {
    /** One scale per dot, room for the most dots an indicator here animates. */
    protected final float[] scaleFloats = {1f, 1f, 1f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Animator> animators;

    public abstract List<Animator> onCreateAnimators();

    @Override
    public void start() {
        if (animators == null) {
            animators = onCreateAnimators();
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (Animator animator : animators) {
                animator.cancel();
            }
            animators = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animators != null;
    }

    @Override
    public void draw(Canvas canvas) {
        int count = animators == null ? 0 : animators.size();
        Rect bounds = getBounds();
        float cell = count == 0 ? 0f : bounds.width() / (float) count;
        float radius = Math.min(cell, bounds.height()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(bounds.left + cell * i + cell / 2f, bounds.exactCenterY(), radius * scaleFloats[i], paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
