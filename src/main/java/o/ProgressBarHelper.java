/*
 * Rebuilds a ProgressBar's indeterminate and progress drawables, read from XML attributes, so that
 * bitmap images are drawn as tiled rounded-rectangle shapes. applyStyle reads both attributes and
 * sends them through convertAnimationDrawable and convertDrawable. Those methods recurse through
 * wrapped drawables, layer lists and animation frames. Bitmaps in the progress and
 * secondary-progress layers, and bitmap animation frames, are wrapped in a horizontal
 * ClipDrawable. The first bitmap found during conversion is kept and returned by getTileBitmap,
 * which therefore returns null until applyStyle has found one.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarHelper {
    /**
     * Index 0 is the indeterminate drawable and index 1 the progress drawable; applyStyle reads
     * them by these positions.
     */
    private static final int[] PROGRESS_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    private final ProgressBar progressBar;
    /**
     * Set from the first BitmapDrawable that is converted; later bitmaps never replace it.
     */
    private Bitmap tileBitmap;

    public ProgressBarHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        final androidx.appcompat.widget.TintTypedArray tintTypedArray = androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(this.progressBar.getContext(), attrs, PROGRESS_ATTRS, defStyleAttr, 0);
        Drawable drawable = tintTypedArray.getDrawable(0);
        if (drawable != null) {
            this.progressBar.setIndeterminateDrawable(convertAnimationDrawable(drawable));
        }
        drawable = tintTypedArray.getDrawable(1);
        if (drawable != null) {
            this.progressBar.setProgressDrawable(convertDrawable(drawable, false));
        }
        // Recycled only after both drawables have been read, since getDrawable needs the array to
        // still be open.
        tintTypedArray.recycle();
    }

    /**
     * Wrappers are converted in place and returned as the same object, layer lists are rebuilt
     * from converted layers, bitmaps become tiled shapes, and any other drawable is returned
     * unchanged. clip asks for a converted bitmap to be wrapped in a horizontal ClipDrawable.
     */
    private Drawable convertDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof androidx.core.graphics.drawable.WrappedDrawable) {
            androidx.core.graphics.drawable.WrappedDrawable mutateDrawable = (androidx.core.graphics.drawable.WrappedDrawable) drawable;
            Drawable wrapped = mutateDrawable.getWrappedDrawable();
            if (wrapped != null) {
                mutateDrawable.setWrappedDrawable(convertDrawable(wrapped, clip));
            }
            return drawable;
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            int N = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[N];
            for (int i = 0; i < N; i++) {
                int id = background.getId(i);
                // Only layers with the progress or secondaryProgress id are clipped, so a
                // background layer stays full width while the progress layers are cut by level.
                outDrawables[i] = convertDrawable(background.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            final LayerDrawable newBackground = new LayerDrawable(outDrawables);
            // Ids are copied onto the new LayerDrawable so ProgressBar can still find its progress
            // layers by id.
            for (int i = 0; i < N; i++) {
                newBackground.setId(i, background.getId(i));
            }
            return newBackground;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmap = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmap.getBitmap();
            if (this.tileBitmap == null) {
                this.tileBitmap = tileBitmap;
            }
            final ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
            Drawable output = shapeDrawable;
            // REPEAT tiles the bitmap across the width; CLAMP repeats its edge pixels down the
            // height.
            shapeDrawable.getPaint().setShader(new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            // Carries over the source paint's color filter, which may be null.
            shapeDrawable.getPaint().setColorFilter(bitmap.getPaint().getColorFilter());
            // LEFT gravity with HORIZONTAL clipping makes the visible width grow from the left as
            // the level rises from 0 to 10000.
            return (clip) ? new ClipDrawable(output, Gravity.LEFT, ClipDrawable.HORIZONTAL) : output;
        } else {
            return drawable;
        }
    }

    /**
     * A drawable that is not an AnimationDrawable is returned untouched. An AnimationDrawable is
     * copied frame by frame, keeping each frame's duration and the one-shot flag, and each frame
     * is converted with clipping requested.
     */
    private Drawable convertAnimationDrawable(Drawable wrapper) {
        if ((wrapper instanceof AnimationDrawable)) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) wrapper;
            final int N = animationDrawable.getNumberOfFrames();
            final AnimationDrawable newAnimationDrawable = new AnimationDrawable();
            newAnimationDrawable.setOneShot(animationDrawable.isOneShot());
            for (int i = 0; i < N; i++) {
                Drawable frame = convertDrawable(animationDrawable.getFrame(i), true);
                // 10000 is the maximum ClipDrawable level, so each clipped frame shows in full
                // rather than being cut to nothing.
                frame.setLevel(10000);
                newAnimationDrawable.addFrame(frame, animationDrawable.getDuration(i));
            }
            newAnimationDrawable.setLevel(10000);
            wrapper = newAnimationDrawable;
        }
        return wrapper;
    }

    private Shape createRoundRectShape() {
        // Eight radii, one x/y pair for each corner, all 5 pixels; the null inset and inner radii
        // make a solid shape.
        return new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null);
    }

    public Bitmap getTileBitmap() {
        return this.tileBitmap;
    }

}
