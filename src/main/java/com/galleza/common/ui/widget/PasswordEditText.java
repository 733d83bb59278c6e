/*
 * Turns an EditText into a fixed-length PIN entry that draws one cell per digit instead of showing
 * text. onTextChanged moves each typed digit into the digits buffer and empties the field, while
 * onKeyDown removes the last buffered digit on delete. Both paths call notifyListener, which
 * reports the password and schedules clearRunnable. Until it runs, animating stays true and onDraw
 * shows the newest digit as text. Afterwards that digit is drawn as a filled cell.
 */
package com.galleza.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.galleza.common.ui.R;

import support.UiUtils;

/**
 * <pre>
 *     desc  : A PasswordEditText extends {@link AppCompatEditText},
 *             used for input password.
 * </pre>
 */
public class PasswordEditText extends AppCompatEditText {

    private Paint paint = null;
    private int itemSize = 0;
    /**
     * Both drawables get bounds 0..itemSize in init, so onDraw places them by translating the
     * canvas rather than by changing bounds.
     */
    private Drawable filledDrawable = null;
    private Drawable normalDrawable = null;
    private int passwordLength = 4;
    /**
     * Set when a digit is typed and cleared by clearRunnable; while set, onDraw draws the last
     * digit as text.
     */
    private volatile boolean animating = false;
    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            resetAnimation();
        }
    };
    /**
     * Holds the entered digits while the EditText's own text is kept empty.
     */
    private StringBuffer digits = new StringBuffer();
    private OnPasswordChangedListener listener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // All visuals come from onDraw, so the cursor, selection, long press and background are
        // turned off.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
        setBackgroundDrawable(null);

        itemSize = context.getResources().getDimensionPixelSize(R.dimen.ik_pwd_input_item_size);

        filledDrawable = context.getResources().getDrawable(R.drawable.ik_pwd_input_item_filled);
        filledDrawable.setBounds(0, 0, itemSize, itemSize);
        normalDrawable = context.getResources().getDrawable(R.drawable.ik_pwd_input_item_normal);
        normalDrawable.setBounds(0, 0, itemSize, itemSize);
        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.ik_pwd_input_text_size);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.rgb(53, 53, 53));
        paint.setTextAlign(Paint.Align.CENTER);

        ((GradientDrawable) filledDrawable).setColor(UiUtils.getPrimaryColor(getContext()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        setMeasuredDimension(
            calculateWidth(),
            (heightMode == MeasureSpec.EXACTLY)
                    ? MeasureSpec.getSize(heightMeasureSpec)
                    : UiUtils.dpToPx(getContext(), 36.0f)
        );
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Field initializers run after the superclass constructor, so a call made from inside that
        // constructor sees digits as null and must be ignored.
        if (digits == null) {
            return; //called by Android Framework
        }
        // Appends only while there is room and the text is all digits; any other text is simply
        // dropped by the reset below.
        if (digits.length() < passwordLength
                && text.length() > 0
                && TextUtils.isDigitsOnly(text)) {
            digits.append(text);
            animating = true;
            notifyListener();
        }
        if (text.length() > 0) {
            // Clearing re-enters this method with empty text, which appends nothing, so the
            // recursion ends after one level.
            setText("");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(clearRunnable);
    }

    private int calculateWidth() {
        // Each cell is itemSize plus 12.5dp on each side; with four cells, itemSize 40 and
        // dpToPx(12.5) giving 25, the width is 4 * (40 + 50) = 360.
        return passwordLength * (itemSize + UiUtils.dpToPx(getContext(), 12.5f) * 2);
    }

    /**
     * Get edit password text.
     */
    public String getPasswordText() {
        // Partial input yields an empty string, which notifyListener reports as isOk false.
        if (digits.length() < passwordLength) {
            return "";
        }
        return digits.toString();
    }

    /**
     * Set {@link PasswordEditText}  password length.
     */
    public void setPasswordLength(int length) {
        // Width depends on this value, so layout is redone; it must be positive because onDraw
        // divides by it.
        this.passwordLength = length;
        requestLayout();
    }

    /**
     * Get {@link PasswordEditText}  password length.
     */
    public int getPasswordLength() {
        return this.passwordLength;
    }

    /**
     * Set {@link PasswordEditText}  password change listener.
     */
    public void setListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Notify {@link PasswordEditText}  password data changed.
     */
    private void notifyListener() {
        if (listener != null) {
            String pwdText = getPasswordText();
            listener.onPasswordChanged(!TextUtils.isEmpty(pwdText), pwdText);
        }
        // Cancelling first restarts the 500 ms window on every change, so the reveal ends 500 ms
        // after the latest input.
        removeCallbacks(clearRunnable);
        if (digits.length() > 0 && animating) {
            postDelayed(clearRunnable, 500L);
        }
    }

    /**
     * When {@link PasswordEditText} password change,
     * after 500 milliseconds, {@link #clearRunnable} will be executed.
     */
    private void resetAnimation() {
        animating = false;
        postInvalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int length = digits.length();
        // Delete edits the buffer, not the always-empty editable; the event still reaches the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_DEL && length > 0) {
            digits.deleteCharAt(length - 1);
            postInvalidate();
            // If a reveal is still running, the new last digit is shown as text until the
            // restarted timer fires.
            notifyListener();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int col = Math.min(getMeasuredHeight(), getMeasuredWidth() / passwordLength);
        int space = getMeasuredWidth() / passwordLength;
        int yOffset = (getMeasuredHeight() - itemSize) >> 1;
        int length = digits.length();
        canvas.save();
        for (int i = 0; i < passwordLength; i++) {
            int xOffset = (space - col + col);
            // sx plus the closing translate of (space + itemSize) / 2 moves one cell width per
            // pass; with space 90 and itemSize 40 that is 25 + 65 = 90.
            int sx = (xOffset - itemSize) >> 1;
            canvas.translate(sx, yOffset);
            if (i < length) {
                if (i == length - 1 && animating) {
                    String digit = digits.substring(i);
                    // Paint is center-aligned, so the digit sits at the cell's middle with its
                    // baseline at the cell's bottom.
                    canvas.drawText(digit, itemSize >> 1, itemSize, paint);
                } else {
                    filledDrawable.draw(canvas);
                }
            } else {
                normalDrawable.draw(canvas);
            }
            canvas.translate(((xOffset + itemSize) >> 1), -yOffset);
        }
        canvas.restore();
    }

    /**
     * A Service interface for password change.
     * (called by {@link PasswordEditText}).
     */
    public interface OnPasswordChangedListener {
        /**
         * when {@link PasswordEditText} password data changed,
         * this method will be called.
         *
         * @param isOk     password text is available.
         * @param password password string.
         */
        void onPasswordChanged(boolean isOk, String password);

    }
}
