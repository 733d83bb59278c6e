/*
 * Button that rebuilds its background and text colors on every layout from one of three styles
 * chosen by the backgroundStyle attribute. The constructors wrap the context in a
 * ThemedButtonContext using a resolved style, then read the attribute. onLayout sets the corner
 * radius to half the measured height and calls applyBackground, which dispatches to the matching
 * apply method. Because the radius comes from the height, the background is replaced each time the
 * button is laid out.
 */
package com.galleza.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.galleza.common.ui.R;

import support.ThemedButtonContext;
import support.UiUtils;

public class RoundButton extends AppCompatButton {
    // 0: normal, 1: filled, 2: outline
    private int backgroundStyle = 0;

    private int radius;


    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        // Passes a style resource id as defStyleAttr; resolveButtonStyle recognises it by its
        // non-zero top byte and returns it unchanged.
        this(context, attrs, R.style.IkUiButtonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Resolution happens in a static call because nothing on this instance may be used before
        // super runs.
        super(new ThemedButtonContext(context, resolveButtonStyle(context, defStyleAttr)), attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        backgroundStyle = a.getInt(R.styleable.RoundButton_backgroundStyle, 0);
        a.recycle();
    }

    private static int resolveButtonStyle(Context context, int defaultValue) {
        TypedValue typedValue;
        // Android resource ids carry the package id in their top byte, so a non-zero top byte
        // marks a ready id; 0 falls back to the theme's buttonStyle.
        if (((0xff000000 & defaultValue) >>> 24) >= 1) {
            return defaultValue;
        }
        typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.buttonStyle, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        radius = getMeasuredHeight() / 2;

        applyBackground();
    }


    private void applyBackground() {
        switch (backgroundStyle) {
            case 0: {
                applyNormalStyle();
            }
            break;
            case 1: {
                applyFilledStyle();
            }
            break;
            case 2: {
                applyOutlineStyle();
            }
            break;
        }
    }

    private void applyNormalStyle() {
        Drawable bgDrawable = UiUtils.createNormalBackground(getContext(), radius);
        setBackground(bgDrawable);

        int normalTxtColor = getResources().getColor(R.color.ik_ui_button_normal_text);
        int normalDisTxtColor = getResources().getColor(R.color.ik_ui_button_disable_text);
        ColorStateList txtStateList = UiUtils.createTextColors(
                normalTxtColor,
                normalTxtColor,
                normalDisTxtColor
        );
        setTextColor(txtStateList);
    }

    private void applyFilledStyle() {
        Context context =getContext();
        int colorPrimary = UiUtils.getPrimaryColor(context);
        Drawable bgDrawable = UiUtils.createRoundBackground(context, colorPrimary, radius, true);
        setBackground(bgDrawable);
        int normalTxtColor = Color.WHITE;
        int normalDisTxtColor = getResources().getColor(R.color.ik_ui_button_disable_text);
        ColorStateList txtStateList = UiUtils.createTextColors(
                normalTxtColor,
                normalTxtColor,
                normalDisTxtColor
        );
        setTextColor(txtStateList);
    }

    private void applyOutlineStyle() {
        Context context =getContext();
        int colorPrimary = UiUtils.getPrimaryColor(context);
        // Differs from the filled style only in passing false for the last background flag and the
        // primary color as the first text color.
        Drawable bgDrawable = UiUtils.createRoundBackground(context, colorPrimary, radius, false);
        setBackground(bgDrawable);
        int normalTxtColor = Color.WHITE;
        int normalDisTxtColor = getResources().getColor(R.color.ik_ui_button_disable_text);
        ColorStateList txtStateList = UiUtils.createTextColors(
                colorPrimary,
                normalTxtColor,
                normalDisTxtColor
        );
        setTextColor(txtStateList);
    }
}
