/*
 * A text view that acts as a button: a click disables it and shows a per-second countdown, and
 * when the countdown ends it becomes clickable again. setTime must be called first to build the
 * timer, because performClick, startCountDown and reset do nothing while no timer exists. reset
 * cancels a run, restores the idle text and colour, and builds a new timer from the stored
 * seconds. Detaching the view from its window cancels any running timer. Every displayed text and
 * colour comes from one of the two static table decoders.
 */
package com.galleza.lovemoons.riskcontrol.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PhoneAuthCountDownTextView extends AppCompatTextView {
    /**
     * Kept only so that reset can rebuild a timer of the same length.
     */
    private int totalSeconds;
    /**
     * Stays null until setTime is called.
     */
    private CountDownTimer countDownTimer;

    public PhoneAuthCountDownTextView(Context context) {
        super(context);
        initView();
    }

    public PhoneAuthCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhoneAuthCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Idle state shared by all three constructors; setEnable(true) and reset apply the same text
     * and colour.
     */
    private void initView() {
        setText(new StringBuilder().append(decode(0, 5, (char) 30373)).toString());
        setTextColor(Color.parseColor((new StringBuilder().append(decode(5, 7, (char) 0))).toString()));
        setEnabled(true);
    }

    /**
     * Passing false changes only the colour and disables clicks, so whatever text is showing, such
     * as a countdown figure, stays in place.
     */
    public void setEnable(boolean enableStatus) {
        if (enableStatus) {
            setText(new StringBuilder().append(decode(0, 5, (char) 30373)).toString());
            setTextColor(Color.parseColor((new StringBuilder().append(decode(5, 7, (char) 0))).toString()));
            setEnabled(true);
            setClickable(true);
        } else {
            setTextColor(Color.parseColor((new StringBuilder().append(decode(12, 7, (char) 0))).toString()));
            setEnabled(false);
            setClickable(false);
        }
    }

    public void setTime(int seconds) {
        totalSeconds = seconds;
        // The timer ticks every 1000 ms, so setTime(60) builds a 60000 ms run with about one tick
        // per second.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @SuppressLint("")
            @Override
            public void onTick(long millisUntilFinished) {
                setTextColor(Color.parseColor(decodeTimerText(new byte[]{}, null, null, 127)));
                // Integer division truncates, so 59999 ms remaining shows 59.
                setText((millisUntilFinished / 1000) + decodeTimerText(new byte[]{}, null, null, 127));
            }

            @Override
            public void onFinish() {
                // Re-enabling here lets the next click start the countdown again.
                setEnabled(true);
                setClickable(true);
                setTextColor(Color.parseColor(decodeTimerText(new byte[]{}, null, null, 127)));
                setText(new StringBuilder().append(decodeTimerText(new byte[]{}, null, null, 127)).toString());
            }
        };
    }

    @Override
    public boolean performClick() {
        // The countdown starts before the superclass dispatches the click, so click listeners
        // already see the view disabled.
        startCountDown();
        return super.performClick();
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            // Disabling blocks repeat clicks while the timer runs; without a timer the view stays
            // enabled.
            setEnabled(false);
            setClickable(false);
            countDownTimer.start();
        }
    }

    public void reset() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            setTextColor(Color.parseColor(decode(5, 7, (char) 0)));
            setText(new StringBuilder().append(decode(0, 5, (char) 30373)).toString());
            setEnabled(true);
            setClickable(true);
            // Builds a fresh timer from the stored seconds so the next click can start a full
            // countdown.
            setTime(totalSeconds);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops ticks from updating a view that is no longer attached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    private static long cipherKey = 3827224384388280134L;
    private static char[] cipherChars = {};

    private static char[] timerChars = {};
    private static int timerShift = 98;
    private static boolean timerUsesBytes = true;
    private static boolean timerUsesChars = true;

    // Decodes a string from the obfuscated character table using a position-dependent XOR key.
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        int k = 0;
        while (k < length) {
            // Each output char is the table char at offset plus k, XORed with k times cipherKey
            // and with key, then cut to 16 bits; at k = 0 only key changes the table char.
            chars[k] = (char) (cipherChars[offset + k] ^ k * cipherKey ^ key);
            k++;
        }
        return new String(chars);
    }

    // Decodes a countdown string by reading the index data in reverse and looking each entry up in the table.
    private static String decodeTimerText(byte[] byteData, char[] charData, int[] intData, int offset) {
        char[] table = timerChars;
        int shift = timerShift;
        // The flags choose the source array, checked in the order bytes, chars, ints. The array is
        // read from its end, so its last entry gives the first output char. Each entry indexes the
        // table, with offset added for bytes and subtracted for chars and ints, and shift is then
        // subtracted from the char it finds.
        if (timerUsesBytes) {
            int length = byteData.length;
            char[] res = new char[length];
            for (int i = 0; i < length; i++) {
                res[i] = (char) (table[byteData[length - 1 - i] + offset] - shift);
            }
            return new String(res);
        }
        if (timerUsesChars) {
            int length = charData.length;
            char[] res = new char[length];
            for (int i = 0; i < length; i++) {
                res[i] = (char) (table[charData[length - 1 - i] - offset] - shift);
            }
            return new String(res);
        }
        int length = intData.length;
        char[] res = new char[length];
        for (int i = 0; i < length; i++) {
            res[i] = (char) (table[intData[length - 1 - i] - offset] - shift);
        }
        return new String(res);
    }
}
