/*
 * Wraps its content in a full-size container whose touch listener turns taps into callbacks. A
 * single tap goes to the click listener stored through setOnClickListener. A double tap, while
 * canPraise allows it, notifies the double-click listener and pops a HeartFreePraiseView in the
 * centre. Each heart plays its own pulse, then shrinks away and is removed. canPraise is cleared
 * on a double tap and restored when the shrink ends, so hearts cannot overlap.
 */
package com.quavatro.ingkee.base.ui.view.heartpraise;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import util.BeautyTouchListener;
import util.DisplayUtils;

public class HeartFreePraiseController extends RelativeLayout {
    private static final String TAG = HeartFreePraiseController.class.getSimpleName();

    private BeautyTouchListener touchListener;
    private RelativeLayout container;
    private HeartFreePraiseView praiseView;

    private OnDoubleClickPraiseListener doubleClickListener;
    private View.OnClickListener clickListener;
    /**
     * Gate against overlapping hearts: cleared on a double tap and set again only at the end of
     * animateAndRemove's shrink.
     */
    private boolean canPraise = true;

    public HeartFreePraiseController(Context context) {
        super(context);
        initViews();
    }

    public HeartFreePraiseController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeartFreePraiseController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setOnDoubleClickPraise(OnDoubleClickPraiseListener listener) {
        this.doubleClickListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored but not passed to super, so clicks arrive only through the touch
        // listener's single-tap branch and are reported with this controller as the view.
        clickListener = l;
    }

    private void initViews() {
        container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParms);
        addView(container);
        touchListener = new BeautyTouchListener();
        // Touches are handled on the full-size container, so the whole area reacts to taps.
        container.setOnTouchListener(touchListener);
        touchListener.setOnTouchTypeListener(new BeautyTouchListener.OnTouchTypeListener() {
            @Override
            public void onTouchType(int type) {
                // 12：双击，0：单击
                if (type == 12) {
                    Log.i(TAG, "onBeautyTouchLisener: DOUBLE_CLICK");
                    if (canPraise) {
                        if (doubleClickListener != null) {
                            doubleClickListener.onDoubleClickPraise(0, 0);
                            showPraise(0, 0);
                        }
                        // Cleared even when no listener is set, so further double taps are ignored
                        // until a shrink animation ends.
                        canPraise = false;
                    }
                } else if (type == 0) {
                    if (clickListener != null) {
                        clickListener.onClick(HeartFreePraiseController.this);
                    }
                }
            }
        });
    }

    public void setHeartInvisible() {
        if (praiseView != null) {
            praiseView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void showPraise(float x, float y) {
        // Each heart gets a new 100 dp square centred in the container; praiseView keeps only the
        // newest one for setHeartInvisible.
        int widgetSize = DisplayUtils.dpToPx(getContext(), 100);
        praiseView = new HeartFreePraiseView(getContext(), widgetSize, widgetSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widgetSize, widgetSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        praiseView.setLayoutParams(layoutParams);

        // Measuring before the animation starts lets HeartFreePraiseView's onMeasure record the
        // heart image size its dot paths depend on.
        praiseView.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(praiseView);
        praiseView.startKnockPraiseAnim();
        animateAndRemove(praiseView);
    }

    private void animateAndRemove(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder
                .ofFloat("scaleX", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f));
        // The 800 ms delay matches the heart's 800 ms pulse, so the shrink follows it; the heart
        // is gone after 1100 ms in all.
        animator.setStartDelay(800);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                canPraise = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // canPraise is restored only if the container still has children when the shrink
                // ends.
                if (container.getChildCount() > 0) {
                    canPraise = true;
                    // Removal is posted so it runs after this end callback returns, not while the
                    // animator is still dispatching it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            view.clearAnimation();
                            try {
                                container.removeView(view);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public interface OnDoubleClickPraiseListener {
        void onDoubleClickPraise(float x, float y);
    }
}
