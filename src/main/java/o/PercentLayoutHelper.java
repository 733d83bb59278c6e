/*
 * Applies percent-based sizes, margins and an aspect ratio to a host ViewGroup's children.
 * getPercentLayoutInfo reads the percent attributes into a PercentLayoutInfo, which a child's
 * layout params expose through PercentLayoutHolder. adjustChildren turns those fractions into
 * pixels against the host's content area and first saves each child's original values in
 * PercentLayoutInfo.preserved. handleMeasuredStateTooSmall, used after a measure, switches
 * too-small wrap-content children back to WRAP_CONTENT and reports that a second measure is
 * needed. restoreOriginalParams copies the saved values back, so each adjust must be paired with a
 * restore before the next one.
 */
package o;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.percentlayout.R;

/**
 * 百分比布局辅助类
 */
@Deprecated
public class PercentLayoutHelper {
    private final ViewGroup host;

    /**
     * A null host is rejected here, so every later method can use host without a check.
     */
    public PercentLayoutHelper(ViewGroup host) {
        if (host == null) {
            throw new IllegalArgumentException("host must be non-null");
        } else {
            this.host = host;
        }
    }

    /**
     * Missing attributes give 0 instead of an exception, and 0 is the size fillLayoutParams treats
     * as unset when it derives a dimension from the aspect ratio.
     */
    public static void setLayoutDimensions(ViewGroup.LayoutParams lp, TypedArray typedArray, int widthAttribute, int heightAttribute) {
        lp.width = typedArray.getLayoutDimension(widthAttribute, 0);
        lp.height = typedArray.getLayoutDimension(heightAttribute, 0);
    }

    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Percents are taken of the content size: a spec size of 1000 with 20 padding on each side
        // gives widthHint 960. The spec mode is ignored, so only the size part matters.
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - this.host.getPaddingLeft() - this.host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - this.host.getPaddingTop() - this.host.getPaddingBottom();
        for (int i = 0, N = this.host.getChildCount(); i < N; i++) {
            View view = this.host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Children whose params are not a PercentLayoutHolder, or that hold no info, are left
            // unchanged.
            PercentLayoutInfo info = params instanceof PercentLayoutHolder ? ((PercentLayoutHolder) params).getPercentLayoutInfo() : null;
            if (info != null) {
                // Margin params get both size and margin percents; plain params get only their
                // size.
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    info.fillMarginLayoutParams(view, (ViewGroup.MarginLayoutParams) params, widthHint, heightHint);
                } else {
                    info.fillLayoutParams(params, widthHint, heightHint);
                }
            }
        }
    }

    /**
     * Returns null when none of the percent attributes is present, which lets callers skip percent
     * handling entirely. The info object is created only when the first attribute is found.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = null;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        // With base and pbase 1, a value of 50% reads as 0.5; the default -1 marks the attribute
        // as absent.
        float value = array.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
        if (value != -1f) {
            info = new PercentLayoutInfo();
            info.widthPercent = value;
        }
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.heightPercent = value;
        }

        // The shared margin percent is read before the side-specific ones, so those override it:
        // marginPercent 10% with marginLeftPercent 5% gives left 0.05 and the other three sides
        // 0.1.
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.leftMarginPercent = value;
            info.topMarginPercent = value;
            info.rightMarginPercent = value;
            info.bottomMarginPercent = value;
        }

        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.leftMarginPercent = value;
        }

        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginTopPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.topMarginPercent = value;
        }

        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginRightPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.rightMarginPercent = value;
        }

        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.bottomMarginPercent = value;
        }

        // Start and end percents are kept apart from left and right and are applied after them in
        // fillMarginLayoutParams.
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginStartPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.startMarginPercent = value;
        }

        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginEndPercent, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.endMarginPercent = value;
        }

        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
        if (value != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }

            info.aspectRatio = value;
        }

        // The TypedArray is recycled once every attribute has been read and must not be used after
        // this.
        array.recycle();
        return info;
    }

    /**
     * 用于百分比布局的布局参数接口。
     */
    @Deprecated
    public interface PercentLayoutHolder {
        /**
         * A null return is treated as "no percent info" by each of the helper's loops.
         */
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * Expects adjustChildren to have run on the same params first, since preserved starts at 0 by
     * 0 and would otherwise be copied back as the size.
     */
    public void restoreOriginalParams() {
        for (int i = 0, N = this.host.getChildCount(); i < N; i++) {
            View view = this.host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            PercentLayoutInfo info = params instanceof PercentLayoutHolder ? ((PercentLayoutHolder) params).getPercentLayoutInfo() : null;
            if (info != null) {
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    info.restoreMargins((ViewGroup.MarginLayoutParams) params);
                } else {
                    info.restoreParams(params);
                }
            }
        }
    }

    /**
     * After a measure pass, a child whose percent width or height came out
     * MEASURED_STATE_TOO_SMALL and whose original size was WRAP_CONTENT is switched to
     * WRAP_CONTENT. A true result tells the host to measure again.
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean needsSecondMeasure = false;
        for (int i = 0, N = this.host.getChildCount(); i < N; i++) {
            View view = this.host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            PercentLayoutInfo info = params instanceof PercentLayoutHolder ? ((PercentLayoutHolder) params).getPercentLayoutInfo() : null;
            if (info != null) {
                if (widthNeedsWrapContent(view, info)) {
                    needsSecondMeasure = true;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (heightNeedsWrapContent(view, info)) {
                    needsSecondMeasure = true;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }

        return needsSecondMeasure;
    }

    /**
     * Masking with MEASURED_STATE_MASK drops the size bits and tests only the too-small flag. The
     * check also requires a percent width and an original width of WRAP_CONTENT.
     */
    private static boolean widthNeedsWrapContent(View view, PercentLayoutInfo info) {
        //noinspection deprecation
        return ((view.getMeasuredWidthAndState() & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL) &&
                info.widthPercent >= 0 && info.preserved.width == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private static boolean heightNeedsWrapContent(View view, PercentLayoutInfo info) {
        //noinspection deprecation
        return ((view.getMeasuredHeightAndState() & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL) &&
                info.heightPercent >= 0 && info.preserved.height == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Percent-based size, margins and aspect ratio read from the
     * {@code app:layout_xxxPercent} attributes.
     */
    @Deprecated
    public static class PercentLayoutInfo {
        /**
         * -1 marks an absent percent; any value of 0 or more is applied as a fraction of the hint.
         */
        public float widthPercent = -1f;

        public float heightPercent = -1f;

        /**
         * Unlike the percent fields, this defaults to 0 rather than -1.
         */
        public float aspectRatio;

        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;

        /**
         * Holds the child's original size and margins, saved by the fill methods and put back by
         * the restore methods. widthSet and heightSet record which dimension was derived from the
         * aspect ratio.
         */
        final PercentMarginLayoutParams preserved = new PercentMarginLayoutParams(0, 0);

        public PercentLayoutInfo() {
        }

        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            // The current size is saved on every call, so fill and restore must alternate; a
            // second fill without a restore would save the already computed values as the
            // originals.
            this.preserved.width = params.width;
            this.preserved.height = params.height;
            // A dimension is derived from the aspect ratio when it has no percent and is unset or was derived before
            boolean newWidth = (this.preserved.widthSet || this.preserved.width == 0) && this.widthPercent < 0;
            boolean newHeight = (this.preserved.heightSet || this.preserved.height == 0) && this.heightPercent < 0;
            if (this.widthPercent >= 0) {
                params.width = Math.round(widthHint * this.widthPercent);
            }

            if (this.heightPercent >= 0) {
                params.height = Math.round(heightHint * this.heightPercent);
            }

            // Example: heightHint 400, heightPercent 0.5, width 0, no width percent, aspectRatio 2
            // gives height 200 and then width round(200 * 2) = 400. The percent height is applied
            // before this, so the derived width uses it.
            if (this.aspectRatio >= 0) {
                if (newWidth) {
                    params.width = Math.round(params.height * this.aspectRatio);
                    // The flag makes restoreParams keep the derived width instead of writing back
                    // the saved one.
                    this.preserved.widthSet = true;
                }

                if (newHeight) {
                    // The height uses the width set above, which may itself come from
                    // widthPercent.
                    params.height = Math.round(params.width / this.aspectRatio);
                    this.preserved.heightSet = true;
                }
            }

        }

        /**
         * Sizes the child through fillLayoutParams, then saves its original margins and replaces
         * each margin whose percent is 0 or more. Horizontal margins use widthHint and vertical
         * ones heightHint: widthHint 960 with leftMarginPercent 0.05 gives leftMargin 48.
         */
        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            boolean relativePadding = false;
            this.fillLayoutParams(params, widthHint, heightHint);
            this.preserved.leftMargin = params.leftMargin;
            this.preserved.topMargin = params.topMargin;
            this.preserved.rightMargin = params.rightMargin;
            this.preserved.bottomMargin = params.bottomMargin;
            // Start and end are saved through the compat helpers because they are stored apart
            // from left and right.
            MarginLayoutParamsCompat.setMarginStart(this.preserved, MarginLayoutParamsCompat.getMarginStart(params));
            MarginLayoutParamsCompat.setMarginEnd(this.preserved, MarginLayoutParamsCompat.getMarginEnd(params));
            if (this.leftMarginPercent >= 0) {
                params.leftMargin = Math.round(widthHint * this.leftMarginPercent);
            }

            if (this.topMarginPercent >= 0) {
                params.topMargin = Math.round(heightHint * this.topMarginPercent);
            }

            if (this.rightMarginPercent >= 0) {
                params.rightMargin = Math.round(widthHint * this.rightMarginPercent);
            }

            if (this.bottomMarginPercent >= 0) {
                params.bottomMargin = Math.round(heightHint * this.bottomMarginPercent);
            }

            if (this.startMarginPercent >= 0) {
                MarginLayoutParamsCompat.setMarginStart(params, Math.round(widthHint * this.startMarginPercent));
                relativePadding = true;
            }

            if (this.endMarginPercent >= 0) {
                MarginLayoutParamsCompat.setMarginEnd(params, Math.round(widthHint * this.endMarginPercent));
                relativePadding = true;
            }

            // Start and end margins become left and right only once resolved against the view's
            // layout direction; this step is skipped when view is null.
            if (relativePadding && view != null) {
                MarginLayoutParamsCompat.resolveLayoutDirection(params, ViewCompat.getLayoutDirection(view));
            }

        }

        /**
         * The aspect ratio is not part of this text.
         */
        @Override
        public String toString() {
            return String.format("PercentLayoutInformation width: %f height %f, margins (%f, %f,  %f, %f, %f, %f)",
                    this.widthPercent,
                    this.heightPercent,
                    this.leftMarginPercent,
                    this.topMarginPercent,
                    this.rightMarginPercent,
                    this.bottomMarginPercent,
                    this.startMarginPercent,
                    this.endMarginPercent);
        }

        /**
         * Restores the size first, then every margin saved by fillMarginLayoutParams, including
         * start and end.
         */
        public void restoreMargins(ViewGroup.MarginLayoutParams params) {
            this.restoreParams(params);
            params.leftMargin = this.preserved.leftMargin;
            params.topMargin = this.preserved.topMargin;
            params.rightMargin = this.preserved.rightMargin;
            params.bottomMargin = this.preserved.bottomMargin;
            MarginLayoutParamsCompat.setMarginStart(params, MarginLayoutParamsCompat.getMarginStart(this.preserved));
            MarginLayoutParamsCompat.setMarginEnd(params, MarginLayoutParamsCompat.getMarginEnd(this.preserved));
        }

        /**
         * A dimension derived from the aspect ratio keeps its derived value, and the other
         * dimension gets its saved value. Clearing both flags afterwards readies them for the next
         * fill pass.
         */
        public void restoreParams(ViewGroup.LayoutParams params) {
            if (!this.preserved.widthSet) {
                params.width = this.preserved.width;
            }

            if (!this.preserved.heightSet) {
                params.height = this.preserved.height;
            }

            this.preserved.widthSet = false;
            this.preserved.heightSet = false;
        }
    }

    /**
     * Subclassed only to add the two flags; within PercentLayoutInfo it serves as storage for the
     * saved values.
     */
    static class PercentMarginLayoutParams extends ViewGroup.MarginLayoutParams {
        boolean widthSet;
        boolean heightSet;
        public PercentMarginLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
