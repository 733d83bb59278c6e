/*
 * Shows a heart image that pulses in size while eight small dots burst out from the widget centre
 * and fade. The sized constructor gives the widget dimensions, and onMeasure records the heart
 * image size; startKnockPraiseAnim combines both into control and end points for each dot. Each
 * dot is added beneath the heart and moved along a quadratic Bézier curve by BezierEvaluator,
 * while it shrinks and fades in the same AnimatorSet. The other constructors leave the widget size
 * at 0, so every path then starts at the layout's top-left corner.
 */
package com.quavatro.ingkee.base.ui.view.heartpraise;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavatro.ingkee.base.ui.R;

import util.DisplayUtils;

public class HeartFreePraiseView extends RelativeLayout {
    private static final String TAG = HeartFreePraiseView.class.getSimpleName();

    private int widgetWidth;
    private int widgetHeight;
    private ImageView heartImage;
    private int heartWidth;
    private int heartHeight;

    public HeartFreePraiseView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only this constructor sets widgetWidth and widgetHeight, which place the centre that every
     * dot flies from.
     */
    public HeartFreePraiseView(Context context, int width, int height) {
        super(context);
        this.widgetWidth = width;
        this.widgetHeight = height;
        initView();
    }

    public HeartFreePraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeartFreePraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes come from the latest measure pass; startKnockPraiseAnim reads them, so a
        // measure must happen before the dots are placed.
        heartWidth = heartImage.getMeasuredWidth();
        heartHeight = heartImage.getMeasuredHeight();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.heart_free_praise_layout, this, true);
        heartImage = (ImageView) view.findViewById(R.id.img_heart);
    }

    public void startKnockPraiseAnim() {
        Log.i(TAG, "startKnockPraiseAnim: mWidgetWidth---" + widgetWidth + "---mHeartWidth--" + heartWidth);
        if (heartImage == null) {
            return;
        }
        //心形缩放效果
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                1f, 0.6f, 1f, 1.5f, 1f, 1.1f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                1f, 0.6f, 1f, 1.5f, 1f, 1.1f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(heartImage, scaleX, scaleY)
                .setDuration(800)
                .start();

        //实现上方点的飞行效果
        int sizeT = DisplayUtils.dpToPx(getContext(), 7);
        // The four larger 7 dp dots fly out on the main axes and the four 4 dp dots on the
        // diagonals.
        ImageView tView = createPointView(sizeT, sizeT, R.drawable.parise_t_point);
        // With widgetWidth 300 and a 120x120 heart, the top dot's control point is (150-40,
        // 150-30) = (110, 120) and its end point is (150, 90).
        int controlXT = widgetWidth / 2 - heartWidth / 3;
        int controlYT = widgetHeight / 2 - heartHeight / 4;
        int endXT = widgetWidth / 2;
        int endYT = widgetHeight / 2 - heartHeight / 2;
        animatePraisePoint(tView, controlXT, controlYT, endXT, endYT);
        //实现左侧点的飞行效果
        int sizeL = DisplayUtils.dpToPx(getContext(), 7);
        ImageView lView = createPointView(sizeL, sizeL, R.drawable.parise_l_point);
        int controlXL = widgetWidth / 2 - heartWidth / 3;
        int controlYL = widgetHeight / 2 - heartHeight / 4;
        int endXL = widgetWidth / 2 - heartWidth / 2;
        int endYL = widgetHeight / 2;
        //实现下方点的飞行效果
        int sizeB = DisplayUtils.dpToPx(getContext(), 7);
        ImageView bView = createPointView(sizeB, sizeB, R.drawable.parise_b_point);
        int controlXB = widgetWidth / 2 + heartWidth / 3;
        int controlYB = widgetHeight / 2 + heartHeight / 4;
        int endXB = widgetWidth / 2;
        int endYB = widgetHeight / 2 + heartHeight / 2;
        //实现右侧点的飞行效果
        int sizeR = DisplayUtils.dpToPx(getContext(), 7);
        ImageView rView = createPointView(sizeR, sizeR, R.drawable.parise_r_point);
        int controlXR = widgetWidth / 2 + heartWidth / 3;
        int controlYR = widgetHeight / 2 - heartHeight / 4;
        int endXR = widgetWidth / 2 + heartWidth / 2;
        int endYR = widgetHeight / 2;

        //实现较小的左上点的飞行效果
        int sizeLT = DisplayUtils.dpToPx(getContext(), 4);
        ImageView ltView = createPointView(sizeLT, sizeLT, R.drawable.parise_lt_point);
        int controlXLT = widgetWidth / 2 - heartWidth / 3;
        int controlYLT = widgetHeight / 2 - heartHeight / 2;
        int endXLT = widgetWidth / 2 - heartWidth / 4;
        int endYLT = widgetHeight / 2 - heartHeight / 3;
        //实现较小的左下点的飞行效果
        int sizeLB = DisplayUtils.dpToPx(getContext(), 4);
        ImageView lbView = createPointView(sizeLB, sizeLB, R.drawable.parise_lb_point);
        int controlXLB = widgetWidth / 2 - heartWidth / 3;
        int controlYLB = widgetHeight / 2 + heartHeight / 4;
        int endXLB = widgetWidth / 2 - heartWidth / 4;
        int endYLB = widgetHeight / 2 + heartHeight / 3;
        //实现较小的右下点的飞行效果
        int sizeRB = DisplayUtils.dpToPx(getContext(), 4);
        ImageView rbView = createPointView(sizeRB, sizeRB, R.drawable.parise_rb_point);
        int controlXRB = widgetWidth / 2 + heartWidth / 3;
        int controlYRB = widgetHeight / 2 + heartHeight / 4;
        int endXRB = widgetWidth / 2 + heartWidth / 4;
        int endYRB = widgetHeight / 2 + heartHeight / 3;
        //实现较小的右上点的飞行效果
        int sizeRT = DisplayUtils.dpToPx(getContext(), 4);
        ImageView rtView = createPointView(sizeRT, sizeRT, R.drawable.parise_rt_point);
        int controlXRT = widgetWidth / 2 + heartWidth / 3;
        int controlYRT = widgetHeight / 2 - heartHeight / 2;
        int endXRT = widgetWidth / 2 + heartWidth / 4;
        int endYRT = widgetHeight / 2 - heartHeight / 3;

        animatePraisePoint(tView, controlXT, controlYT, endXT, endYT);
        animatePraisePoint(lView, controlXL, controlYL, endXL, endYL);
        animatePraisePoint(bView, controlXB, controlYB, endXB, endYB);
        animatePraisePoint(rView, controlXR, controlYR, endXR, endYR);

        animatePraisePoint(ltView, controlXLT, controlYLT, endXLT, endYLT);
        animatePraisePoint(lbView, controlXLB, controlYLB, endXLB, endYLB);
        animatePraisePoint(rbView, controlXRB, controlYRB, endXRB, endYRB);
        animatePraisePoint(rtView, controlXRT, controlYRT, endXRT, endYRT);
    }

    private ImageView createPointView(int width, int height, int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        // Index 0 puts each dot first among the children, so it is drawn beneath the heart image.
        addView(imageView, 0);
        return imageView;
    }

    private void animatePraisePoint(final ImageView point, int controlXX,
                                    int controlYY, int endXX, int endYY) {
        // Every path starts at the widget centre; the evaluator bends it toward the given control
        // point on the way to the end point.
        ValueAnimator anim = ValueAnimator.ofObject(new BezierEvaluator(newPoint(controlXX, controlYY)),
                newPoint(widgetWidth / 2, widgetHeight / 2),
                newPoint(endXX, endYY));
        anim.setDuration(800);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointOfTmp = (PointF) animation.getAnimatedValue();
                // setX and setY move the dot's top-left corner, not its centre, along the curve.
                point.setX(pointOfTmp.x);
                point.setY(pointOfTmp.y);

            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(point, PropertyValuesHolder
                .ofFloat(View.ALPHA, 1.0f, 0.0f));
        // Fading and shrinking run from 300 ms to 800 ms, ending together with the 800 ms flight.
        alphaAnim.setStartDelay(300);
        alphaAnim.setDuration(500);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofPropertyValuesHolder(point, PropertyValuesHolder
                .ofFloat(View.SCALE_X, 1.0f, 0.0f));
        ObjectAnimator scaleYAnim = ObjectAnimator.ofPropertyValuesHolder(point, PropertyValuesHolder
                .ofFloat(View.SCALE_Y, 1.0f, 0.0f));
        scaleXAnim.setStartDelay(300);
        scaleXAnim.setDuration(500);
        scaleYAnim.setStartDelay(300);
        scaleYAnim.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // The flight, fade and both scales start together; only the fade and scales wait out their
        // delays.
        animatorSet.playTogether(anim, alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    private PointF newPoint(float x, float y) {
        PointF temp = new PointF();
        temp.x = x;
        temp.y = y;
        return temp;
    }

    class BezierEvaluator implements TypeEvaluator {
        private PointF controlPoint;

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PointF startPoint = (PointF) startValue;
            PointF endPoint = (PointF) endValue;
            return bezier(fraction, startPoint, endPoint);
        }

        public BezierEvaluator(PointF controlPoint) {
            this.controlPoint = controlPoint;
        }

        /**
         * Quadratic Bézier (1-t)²·start + 2t(1-t)·control + t²·end, truncated to whole pixels. For
         * the top dot at t 0.5, x = 37.5 + 55 + 37.5 = 130 and y = 37.5 + 60 + 22.5 = 120.
         */
        public PointF bezier(float t, PointF startValue, PointF endValue) {
            float leftT = 1.0f - t;
            return new PointF(
                    (int) (startValue.x * (leftT * leftT) + controlPoint.x * (2 * t * leftT) + endValue.x * (t * t)),
                    (int) (startValue.y * (leftT * leftT) + controlPoint.y * (2 * t * leftT) + endValue.y * (t * t)));
        }
    }
}
