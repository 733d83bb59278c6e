/*
 * Pairs an accelerate curve with a decelerate curve, selectable by an integer id, and derives a
 * scale from them. ACCELERATE_DECELERATE wraps Android's AccelerateInterpolator and
 * DecelerateInterpolator. LINEAR returns the fraction unchanged from both curves and keeps the
 * base scale of 1.
 */
package common;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class Interpolators
{
    public static final Interpolators ACCELERATE_DECELERATE;
    public static final Interpolators LINEAR;
    
    static {
        ACCELERATE_DECELERATE = new Interpolators.AccelerateDecelerate();
        LINEAR = new Interpolators.Linear();
    }
    
    /**
     * Id 0 gives the accelerate-decelerate pair and 1 gives linear; any other id throws, e.g.
     * fromId(2) fails with "Unknown id: 2".
     */
    public static Interpolators fromId(final int id) {
        if (id == 0) {
            return Interpolators.ACCELERATE_DECELERATE;
        }
        if (id == 1) {
            return Interpolators.LINEAR;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Unknown id: ");
        sb.append(id);
        throw new IllegalArgumentException(sb.toString());
    }
    
    public abstract float getAccelerate(final float fraction);
    
    public abstract float getDecelerate(final float fraction);
    
    /**
     * The base scale is a constant 1, which Linear inherits.
     */
    public float getScale(final float fraction) {
        return 1.0f;
    }
    
    public static class AccelerateDecelerate extends Interpolators
    {
        private final Interpolator accelerateInterpolator;
        private final Interpolator decelerateInterpolator;
        
        /**
         * Default factor is 3.
         */
        public AccelerateDecelerate() {
            this(3.0f);
        }
        
        public AccelerateDecelerate(final float factor) {
            this.accelerateInterpolator = new AccelerateInterpolator(factor);
            this.decelerateInterpolator = new DecelerateInterpolator(factor);
        }
        
        @Override
        public float getAccelerate(final float fraction) {
            return this.accelerateInterpolator.getInterpolation(fraction);
        }
        
        @Override
        public float getDecelerate(final float fraction) {
            return this.decelerateInterpolator.getInterpolation(fraction);
        }
        
        /**
         * Scale is 1/(1 - accelerate + decelerate), which is 1 at fractions 0 and 1. At 0.5 with
         * factor 3, accelerate is 0.5^6 = 0.015625 and decelerate is 1 - 0.015625 = 0.984375,
         * giving 1/1.96875 ≈ 0.508.
         */
        @Override
        public float getScale(final float fraction) {
            return 1.0f / (1.0f - this.getAccelerate(fraction) + this.getDecelerate(fraction));
        }
    }
    
    public static class Linear extends Interpolators
    {
        @Override
        public float getAccelerate(final float fraction) {
            return fraction;
        }
        
        @Override
        public float getDecelerate(final float fraction) {
            return fraction;
        }
    }
}
