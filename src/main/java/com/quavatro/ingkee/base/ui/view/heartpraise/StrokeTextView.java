/*
 * Draws outlined text by keeping a second, unattached TextView built from the same attributes,
 * whose paint strokes the glyphs 2 pixels wide in a fixed colour. Text, visibility and layout
 * params are forwarded to that copy, and each measure, layout and draw of this view drives the
 * copy too, so the outline sits under the filled text.
 */
package com.quavatro.ingkee.base.ui.view.heartpraise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

public class StrokeTextView extends TextView {

	// Stroked copy of this view's text, drawn underneath it as an outline
	private TextView borderTextView = null;

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderTextView = new TextView(context, attrs);
		initBorderTextView();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderTextView = new TextView(context, attrs, defStyle);
		initBorderTextView();
	}

	public void initBorderTextView() {
		TextPaint tp = borderTextView.getPaint();
		tp.setStrokeWidth(2);
		tp.setStyle(Paint.Style.STROKE);
		borderTextView.setTextColor(getResources().getColor(R.color.inke_color_57));
		// Gravity is copied only here, so later gravity changes on this view do not reach the
		// outline.
		borderTextView.setGravity(getGravity());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// TextView's constructor calls setText before the copy is assigned, so the copy can still
		// be null here.
		if (borderTextView != null) {
			borderTextView.setText(text);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		borderTextView.setVisibility(visibility);
	}

	public void setBorderTextColor(int color) {
		borderTextView.setTextColor(color);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		borderTextView.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence tt = borderTextView.getText();
		// Resyncs the outline text if it differs, covering text set before the copy existed.
		if (tt == null || !tt.equals(this.getText())) {
			borderTextView.setText(this.getText());
			this.postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measuring with the same specs keeps the outline the same size as the filled text.
		borderTextView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		borderTextView.layout(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline is drawn first so the filled glyphs paint over the inner half of the stroke.
		borderTextView.draw(canvas);
		super.onDraw(canvas);
	}
}
