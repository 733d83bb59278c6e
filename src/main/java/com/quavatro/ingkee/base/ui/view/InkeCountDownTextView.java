/*
 * Text view that runs a seconds countdown when clicked. setTime builds a CountDownTimer, and a
 * click starts it and disables the view. Each tick shows the remaining whole seconds in grey, and
 * onFinish re-enables the view and shows a second label. Clicks do nothing to the label until
 * setTime has been called.
 */
package com.quavatro.ingkee.base.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class InkeCountDownTextView extends AppCompatTextView {
    private CountDownTimer timer;
    private int seconds;

    public InkeCountDownTextView(Context context) {
        super(context);
        initView();
    }

    public InkeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InkeCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setText("获取验证码");
        setTextColor(Color.parseColor("#333333"));
        setEnabled(true);
    }

    /**
     * 设置初始状态
     *
     * @param second 倒计时时间
     */
    public void setTime(int second) {
        seconds = second;
        // The duration is computed in int milliseconds, with a tick every second; for example, 60
        // gives 60000 ms.
        timer = new CountDownTimer(second * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                setTextColor(Color.parseColor("#999999"));
                // Integer division truncates, so 59,990 ms left is shown as "59s".
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setClickable(true);
                setTextColor(Color.parseColor("#333333"));
                setText("重新获取");
            }
        };
    }

    @Override
    public boolean performClick() {
        // The countdown starts before click listeners run. Because startCountDown disables the
        // view, further taps are blocked until onFinish or reset.
        startCountDown();
        return super.performClick();
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        if (timer != null) {
            setEnabled(false);
            setClickable(false);
            timer.start();
        }
    }

    public void reset() {
        if (timer == null)
            return;

        // Cancels the running timer, restores the initial label and enabled state, and then builds
        // a fresh timer with the last duration, so the next click gets a full countdown.
        timer.cancel();
        setTextColor(Color.parseColor("#333333"));
        setText("获取验证码");
        InkeCountDownTextView.this.setEnabled(true);
        setClickable(true);
        setTime(seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // Stops ticks from updating the view once it has left the window.
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
