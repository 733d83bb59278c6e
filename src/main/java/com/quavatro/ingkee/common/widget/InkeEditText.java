/*
 * Edit text that, while showClear is on, shows a clear icon as its right compound drawable
 * whenever it is focused and holds text, and empties the text when a touch lands on that icon. The
 * text watcher and focus changes drive updateClear and removeClear, and setEnabled ties showClear
 * to the enabled state. In the layout editor the constructor returns early, so neither the icon
 * nor the watcher is set up.
 */
package com.quavatro.ingkee.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galleza.lovemoons.R;

public class InkeEditText extends EditText {

    private boolean showClear = false ;
    private Drawable clearDrawable ;
    private ClearTextWatcher watcher ;

    public InkeEditText(Context context, AttributeSet attr){
        super(context, attr) ;
        if(isInEditMode()){
            return;
        }

        clearDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.icon_cancel);
        watcher = new ClearTextWatcher() ;
        addTextChangedListener(watcher);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        return super.setFrame(l, t, r, b);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if(focused){
            if(showClear){
                updateClear();
            }
        }
        else{
            if(showClear){
                removeClear();
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Index 2 of getCompoundDrawables is the right drawable, and the identity check makes sure
        // the one showing is the clear icon. With width 600, right padding 20 and a 40-pixel icon,
        // any x of 540 or more clears the text. The event is still passed to the superclass
        // afterwards.
        int xDrawable = (int)event.getX();
        int width  = getWidth() ;
        // 点击在右侧清除图标范围内时清空文字
        if( showClear && getCompoundDrawables()[2] == clearDrawable
                && xDrawable >= width - getPaddingRight() - clearDrawable.getIntrinsicWidth()){
            setText("");
        }
        return super.onTouchEvent(event);
    }

    public void setShowClear(boolean showClear){
        this.showClear = showClear ;
    }

    /**
     * Sets all four compound drawables, so a left, top or bottom drawable set elsewhere is nulled
     * along with the right one.
     */
    protected void updateClear(){
        String text = getText().toString() ;
        if(text.length() > 0){
            setCompoundDrawablesWithIntrinsicBounds(null,null,clearDrawable,null);
        }
        else{
            setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    /**
     * 设置最大lenght
     * @param maxLenght
     */
    public void setMaxLength(int maxLenght){
        // Replaces the whole filter array, so any input filters set earlier are dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
    }

    protected void removeClear(){
        setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }

    /**
     * Disabling the field also turns showClear off, so later focus and text changes stop updating
     * the icon.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setShowClear(enabled);
        super.setEnabled(enabled);
    }

    class ClearTextWatcher implements TextWatcher {

        private ClearTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(showClear){
                updateClear();
            }
        }

        /**
         * If the text changes while the field is unfocused, the icon is removed rather than shown;
         * text that becomes empty also loses the icon through updateClear.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if(showClear) {
                boolean hasFocus = hasFocus();
                if (hasFocus) {
                    updateClear();
                } else {
                    removeClear();
                }
            }
        }
    }
}
