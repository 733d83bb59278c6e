/*
 * Adds tick-mark support to a SeekBar, on top of the inherited progress-bar styling. applyStyle
 * reads the thumb, the tick-mark drawable and the tick-mark tint and tint mode from styled
 * attributes, then tints the tick mark. The tick mark follows the view's state and is painted once
 * per step only when the owning view calls jumpToCurrentState, drawableStateChanged and
 * drawTickMarks. The two tint flags record whether a tint attribute was present at all, so a null
 * tint list read from an attribute still counts as set.
 */
package app;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;

public class AppCompatSeekBarHelper extends o.ProgressBarHelper {
    /**
     * Set once the tickMarkTint attribute is present; applyTickMarkTint wraps and tints only when
     * this flag or the mode flag is true.
     */
    private boolean hasTickMarkTint = false;
    private boolean hasTickMarkTintMode = false;
    private Drawable tickMark;
    private ColorStateList tickMarkTintList = null;
    private PorterDuff.Mode tickMarkTintMode = null;
    private final SeekBar seekBar;

    public AppCompatSeekBarHelper(SeekBar view) {
        super(view);
        this.seekBar = view;
    }

    @Override
    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        super.applyStyle(attrs, defStyleAttr);
        // Attributes are resolved against the AppCompatSeekBar styleable with no default style
        // resource, and the array is recycled only after every value has been read.
        androidx.appcompat.widget.TintTypedArray typedArray = androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(this.seekBar.getContext(), attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable thumb = typedArray.getDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        // A missing thumb attribute leaves the view's current thumb in place.
        if (thumb != null) {
            this.seekBar.setThumb(thumb);
        }
        setTickMark(typedArray.getDrawableIfKnown(R.styleable.AppCompatSeekBar_tickMark));
        if (typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // A value that cannot be parsed falls back to the current mode, which is null on first
            // styling.
            this.tickMarkTintMode = androidx.appcompat.widget.DrawableUtils.parseTintMode(typedArray.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        if (typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickMarkTintList = typedArray.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }
        typedArray.recycle();
        // Tint is applied again here because setTickMark above ran before the tint values were
        // read.
        applyTickMarkTint();
    }

    void setTickMark(Drawable tickMark) {
        // Detaches the old drawable so it stops invalidating the SeekBar.
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this.seekBar);
            // The new mark takes the view's layout direction and current drawable state, so it
            // draws correctly before the next state change.
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }
            // applyTickMarkTint may replace tickMark with a mutated wrapper, so tinting does not
            // spread to other users of the same drawable.
            applyTickMarkTint();
        }
        // Invalidates even when the new mark is null, so that old marks are erased.
        this.seekBar.invalidate();
    }

    private void applyTickMarkTint() {
        if (this.tickMark != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // mutate comes before wrap so the tint lands on a private copy.
            this.tickMark = DrawableCompat.wrap(this.tickMark.mutate());
            if (this.hasTickMarkTint) {
                DrawableCompat.setTintList(this.tickMark, this.tickMarkTintList);
            }
            if (this.hasTickMarkTintMode) {
                DrawableCompat.setTintMode(this.tickMark, this.tickMarkTintMode);
            }
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public void jumpToCurrentState() {
        if (this.tickMark != null) {
            this.tickMark.jumpToCurrentState();
        }
    }

    public void drawableStateChanged() {
        Drawable d = this.tickMark;
        // Redraws only when setState reports that the mark's appearance changed.
        if (d != null && d.isStateful() && d.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(d);
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            int count = this.seekBar.getMax();
            // The loop draws max + 1 marks. For example, max 4 gives 5 marks at 0, 25, 50, 75 and
            // 100 percent of the track. Marks are skipped when max is 0 or 1.
            if (count > 1) {
                int w = this.tickMark.getIntrinsicWidth();
                int h = this.tickMark.getIntrinsicHeight();
                // A negative intrinsic size, meaning no intrinsic size, becomes a 2-pixel mark.
                // Bounds are centred on the origin so each translation puts a mark's centre on its
                // tick position.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                this.tickMark.setBounds(-halfW, -halfH, halfW, halfH);
                float spacing = ((float) ((this.seekBar.getWidth() - this.seekBar.getPaddingLeft()) - this.seekBar.getPaddingRight())) / ((float) count);
                int saveCount = canvas.save();
                // Moves the origin to the left end of the track at the view's vertical centre,
                // using integer division of the height.
                canvas.translate((float) this.seekBar.getPaddingLeft(), (float) (this.seekBar.getHeight() / 2));
                for (int i = 0; i <= count; i++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                // Undoes every translation made by the loop.
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
