/*
 * Loading dialog with a subtitle view whose dismiss also notifies an optional custom listener.
 */
package com.quavatro.ingkee.base.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

public class LoadingDialog extends CommonDialog {

	private OnDismissListener dismissListener;
	private TextView subtitleView;

	private Handler handler = null;


	public LoadingDialog(Context cxt) {
		super(cxt);
		setContentView(R.layout.dialog_loading);
		subtitleView = ((TextView) findViewById(R.id.subtitle));
		handler = new Handler();
	}


	/**
	 * The listener runs after super.dismiss on every call to this method, including a call on a
	 * dialog that is already dismissed.
	 */
	public void dismiss() {
		super.dismiss();
		if (dismissListener != null)
			dismissListener.onDismiss();
	}


	public void setCustomDismissListener(OnDismissListener l) {
		dismissListener = l;
	}

	public static interface OnDismissListener {
		void onDismiss();
	}
}
