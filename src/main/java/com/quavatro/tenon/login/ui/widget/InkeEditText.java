/*
 * Shows a clear icon at the trailing edge of the field while clearing is switched on, the field
 * has focus and it holds text, and a tap on that icon empties the field. Focus changes, the nested
 * text watcher and the touch handler all check the same showClear flag before touching the icon.
 * setEnabled drives that flag, so a disabled field stops offering the clear action. In layout
 * preview no icon or watcher is created.
 */
package com.quavatro.tenon.login.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.quavatro.tenon.login.R;

@SuppressWarnings("deprecation")
public class InkeEditText extends AppCompatEditText {

	private Drawable clearDrawable;
	/**
	 * Off by default, so the icon and tap-to-clear appear only after setShowClear(true) or
	 * setEnabled(true).
	 */
	private boolean showClear = false;
	private ClearButtonWatcher clearWatcher;

	public InkeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor the constructor stops here, leaving clearDrawable and clearWatcher
		// unset.
		if (isInEditMode()) {
			return;
		}

		clearDrawable = context.getApplicationContext().getResources()
				.getDrawable(R.drawable.icon_cancel);
		clearWatcher = new ClearButtonWatcher();
		addTextChangedListener(clearWatcher);
	}


	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		return super.setFrame(l, t, r, b);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		// Gaining focus redraws the icon from the current text, and losing focus removes it, so
		// only the focused field shows it.
		if (focused) {
			if (showClear){
				updateClearIcon();
			}
		} else {
			if (showClear){
				hideClearIcon();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (showClear){
			// x is measured from the view's left edge, so the hit zone is the icon's width just
			// inside the right padding; for example, width 400, padding 20 and icon 40 give x >=
			// 340.
			int x = (int) event.getX();
			// a touch on the trailing clear icon empties the field
			if (getCompoundDrawables()[2] != null
					&& x >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
				setText("");
			}
		}

		// The event still reaches the base class after clearing, so normal cursor and focus
		// handling go on.
		return super.onTouchEvent(event);
	}

	public void setShowClear(boolean showClear){
		this.showClear = showClear;
	}


	/**
	 * Setting compound drawables replaces all four sides, so any left, top or bottom drawable is
	 * dropped here.
	 */
	protected void updateClearIcon(){
		if (getText().toString().length() > 0){
			setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
		}else{
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}


	/**
	 * Replaces every filter already on the field, not just an earlier length limit.
	 */
	public void setMaxLength(int length){
		setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
	}

	protected void hideClearIcon(){
		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the flag changes here; the icon itself is next redrawn or hidden on a focus or text
		// change.
		setShowClear(enabled);
		super.setEnabled(enabled);

	}

	class ClearButtonWatcher implements TextWatcher{

		private ClearButtonWatcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (showClear) {
				updateClearIcon();
			}
		}

		/**
		 * onTextChanged may already have drawn the icon; this step hides it again when the field
		 * is unfocused, so only a focused field keeps it.
		 */
		@Override
		public void afterTextChanged(Editable edit) {
			if (showClear){
				if (hasFocus()) {
					updateClearIcon();
				} else {
					hideClearIcon();
				}
			}
		}
	}

}
