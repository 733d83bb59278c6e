/*
 * Base RelativeLayout with the same construction sequence as the linear variant: it inflates the
 * getLayoutId layout into itself unless the id is -1, then calls initViews. Both hooks run inside
 * the super constructor, before subclass fields are initialized.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class CustomBaseViewRelative extends RelativeLayout {

	public Context context;
	public LayoutInflater inflater;

	public CustomBaseViewRelative(Context ctx) {
		super(ctx);
		this.context = ctx;
		inflater = LayoutInflater.from(ctx);
		try {
			if(getLayoutId()!=-1){
				inflater.inflate(getLayoutId(), this, true);
			}
			initViews();
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	public CustomBaseViewRelative(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
		inflater = LayoutInflater.from(ctx);
		try {
			if(getLayoutId()!=-1){
				inflater.inflate(getLayoutId(), this, true);
			}
			initViews();
		}
		catch (OutOfMemoryError e) {
			// Only OutOfMemoryError is swallowed here; any other exception propagates out of the
			// constructor without being logged.
			e.printStackTrace();
		}
	}

	/**
	 * 获得布局文件
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化view
	 */
	protected abstract void initViews();

}
