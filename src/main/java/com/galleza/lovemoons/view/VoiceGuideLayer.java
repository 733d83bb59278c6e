package com.galleza.lovemoons.view;

import android.animation.ValueAnimator;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleza.lovemoons.R;

import o.AppContextHolder;
import o.DotsDrawable;
import util.DisplayUtils;
import o.RippleDrawable;

/**
 * 语音输入引导层: 波动 & 提示信息展示
 */
public class VoiceGuideLayer extends LinearLayout {

    // offset subtracted from every char in decode(), set by initCharOffset()
    private static int charOffset;
    // pair of counters stepped on most calls; some parities end in a deliberate exception
    private static int flowSeed = 1;
    private static int flowValue;

    private static final float scale = DisplayUtils.dpToPxFloat(1f);

    private static final int mainColor = AppContextHolder.getResources().getColor(R.color.soul_match_main);
    private static final int accentColor;

    private RippleDrawable rippleDrawable;
    private DotsDrawable dotsDrawable;

    private ImageView voiceIcon;
    private TextView timeTips;
    private TextView tipsText;

    private ValueAnimator animator;

    private ViewGroup parentGroup;

    private boolean isCompleted;
    private long maxVoiceLength;

    static {
        initCharOffset();
        int shift = 8 - View.MeasureSpec.getSize(0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        accentColor = Color.parseColor(decode(shift, new char[]{'\t', '\t', '\b', '\t', '\ufff7', '\u0004', '\ufff6', '\t', '\uffe6'}, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 8, ClipDescription.compareMimeTypes("", ""), 71 - View.MeasureSpec.getMode(0)).intern());
        int step = flowSeed + 79;
        flowValue = step % 128;
        int parity = step % 2;
    }

    public VoiceGuideLayer(Context context) {
        super(context);
        initViews(context, null);
    }

    public VoiceGuideLayer(Context context, AttributeSet attrs) {
        super(context , attrs);
        initViews(context, attrs);
    }

    public VoiceGuideLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        /// inflate view hierarchy
        inflate(context, R.layout.voice_layout, this);
        setOrientation(VERTICAL);
        /// find all views
        voiceIcon = findViewById(R.id.voice_icon);
        timeTips = findViewById(R.id.time_tips);
        tipsText = findViewById(R.id.voice_tips);
        /// init ripple & dots drawable
        rippleDrawable = new RippleDrawable(mainColor, accentColor);
        voiceIcon.setBackground(rippleDrawable);
        dotsDrawable = new DotsDrawable(mainColor, accentColor);
        timeTips.setBackground(dotsDrawable);
        timeTips.setTextColor(mainColor);
        int step = flowValue + 45;
        flowSeed = step % 128;
        int parity = step % 2;
    }

    public void setMaxVoiceLength(long maxDuration) {
        int step = flowValue + 117;
        flowSeed = step % 128;
        if (step % 2 != 0) {
            this.maxVoiceLength = maxDuration;
            return;
        }
        this.maxVoiceLength = maxDuration;
        int trap = 89 / 0;
    }

    public void attachTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        int step = flowValue + 99;
        flowSeed = step % 128;
        int parity = step % 2;
        /// reset state
        resetState();
        /// attach view hierarchy to parent
        attachView(parent, layoutParams);
        int nextStep = flowSeed + 91;
        flowValue = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public void stop() {
        if (animator != null) {
            this.animator.cancel();
            int step = flowSeed + 3;
            flowValue = step % 128;
            int parity = step % 2;
        }
        detachView();
        int nextStep = flowValue + 27;
        flowSeed = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((VoiceGuideLayer) null).hashCode();
        }
    }

    private void attachView(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        int step = flowSeed + 91;
        flowValue = step % 128;
        if (step % 2 != 0) {
            this.parentGroup = parent;
            try {
                parent.addView(this, layoutParams);
                int trap = 91 / 0;
            } catch (Exception e) {
                // failures are ignored
            }
        } else {
            this.parentGroup = parent;
            try {
                parent.addView(this, layoutParams);
            } catch (Exception e) {
                // failures are ignored
            }
        }
        int nextStep = flowValue + 125;
        flowSeed = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }

    private void detachView() {
        int step = flowSeed + 13;
        flowValue = step % 128;
        ViewGroup parent = parentGroup;
        if (step % 2 != 0) {
            int trap = 47 / 0;
        }
        if (parent == null) {
            return;
        }
        try {
            parent.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int nextStep = flowValue + 51;
        flowSeed = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    private void resetState() {
        int step = flowSeed + 93;
        flowValue = step % 128;
        if (step % 2 != 0) {
            rippleDrawable.reset();
            dotsDrawable.reset();
            voiceIcon.setTranslationY(0);
            timeTips.setTextColor(mainColor);
            isCompleted = true;
        } else {
            rippleDrawable.reset();
            dotsDrawable.reset();
            voiceIcon.setTranslationY(0);
            timeTips.setTextColor(mainColor);
            isCompleted = false;
        }
    }

    public void setIsCanceling(boolean cancel) {
        int step = flowSeed + 25;
        flowValue = step % 128;
        int parity = step % 2;
        tipsText.setText(cancel ? R.string.str_voice_cancel : R.string.str_voice_upload_cancel);
        if (!cancel && isCompleted) {
            return;
        }
        rippleDrawable.setHovered(cancel);
        dotsDrawable.setHighlighted(cancel);
        int color;
        if (!cancel) {
            int nextStep = flowSeed + 71;
            flowValue = nextStep % 128;
            int nextParity = nextStep % 2;
            if (!isCompleted) {
                color = mainColor;
                int lastStep = flowValue + 95;
                flowSeed = lastStep % 128;
                int lastParity = lastStep % 2;
            } else {
                color = accentColor;
            }
        } else {
            color = accentColor;
        }
        timeTips.setTextColor(color);
    }

    public void setTimeLeft(int timeSeconds) {
        int step = flowValue + 113;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            Object[] formatArgs = new Object[0];
            formatArgs[0] = timeSeconds;
            timeTips.setText(getContext().getString(R.string.voice_time_tips, formatArgs));
            if (isCompleted) {
                int doneStep = flowSeed + 53;
                flowValue = doneStep % 128;
                int doneParity = doneStep % 2;
                return;
            }
        } else {
            this.timeTips.setText(getContext().getString(R.string.voice_time_tips, Integer.valueOf(timeSeconds)));
            if (this.isCompleted) {
                int doneStep = flowSeed + 53;
                flowValue = doneStep % 128;
                int doneParity = doneStep % 2;
                return;
            }
        }
        int checkStep = flowSeed + 111;
        flowValue = checkStep % 128;
        int checkParity = checkStep % 2;
        if (timeSeconds * 1000 >= maxVoiceLength) {
            isCompleted = true;
            rippleDrawable.setActive(true);
            dotsDrawable.setActive(true);
            timeTips.setTextColor(accentColor);
            int activeStep = flowSeed + 55;
            flowValue = activeStep % 128;
            int activeParity = activeStep % 2;
        }
        int lastStep = flowSeed + 53;
        flowValue = lastStep % 128;
        int lastParity = lastStep % 2;
    }

    // decodes a char table: add and offset each char, rotate by shift, optionally reverse
    private static String decode(int shift, char[] encoded, int length, boolean reverse, int add) {
        char[] decoded = new char[length];
        for (int index = 0; index < length; index++) {
            int step = flowSeed + 113;
            flowValue = step % 128;
            int parity = step % 2;
            decoded[index] = (char) (encoded[index] + add);
            decoded[index] -= charOffset;
            int nextStep = flowValue + 37;
            flowSeed = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        if (shift > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int rest = length - shift;
            System.arraycopy(copy, 0, decoded, rest, shift);
            System.arraycopy(copy, shift, decoded, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[length];
            int index = 0;
            while (index < length) {
                int step = flowValue + 77;
                flowSeed = step % 128;
                if (step % 2 == 0) {
                    reversed[index] = decoded[(length >> index) * 0];
                    index += 59;
                    continue;
                }
                reversed[index] = decoded[length - index - 1];
                index++;
            }
            decoded = reversed;
        }
        return new String(decoded);
    }

    static void initCharOffset() {
        charOffset = 10;
    }
}
