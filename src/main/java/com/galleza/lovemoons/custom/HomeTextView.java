/*
 * An AppCompatTextView subclass with only the three standard view constructors, so it can be
 * inflated from XML and acts as a plain AppCompatTextView.
 */
package com.galleza.lovemoons.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HomeTextView extends AppCompatTextView {

	public HomeTextView(Context context) {
		super(context);
	}

	public HomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
