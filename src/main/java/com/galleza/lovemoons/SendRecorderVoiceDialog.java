/*
 * A dialog centered on screen at its content size, which passes cancel and confirm clicks to one
 * ButtonClickListener and closes on the Back key unless dismissLocked is set. Neither button
 * closes the dialog itself, so dismissal on click is left to the listener.
 */
package com.galleza.lovemoons;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavatro.ingkee.base.ui.dialog.CommonDialog;

public class SendRecorderVoiceDialog extends CommonDialog {

	protected ButtonClickListener listener;
	/**
	 * When true, a Back press is still consumed but the dialog stays open.
	 */
	protected boolean dismissLocked;

	@Override
	public void initDialogAttrs(Context context) {

		this.setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER);
		// Passing the edited attributes back through setAttributes applies the width, height and y
		// changes to the window.
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		// 返回键收起
		this.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first Back event (repeat count 0) is handled; auto-repeats from a held
				// key return false and go to default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (isShowing() && !dismissLocked) {
						dialog.dismiss();
					}
					// Returning true consumes the press even while locked, so the default cancel
					// path cannot close the dialog.
					return true;
				}
				return false;
			}
		});
	}

	public interface ButtonClickListener {
		void onConfirm(SendRecorderVoiceDialog dialog);

		void onCancel(SendRecorderVoiceDialog dialog);
	}

	public void setOnBtnClickListener(ButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The two button IDs come from different R classes. Clicks on any other view are ignored,
		// and without a listener both buttons do nothing.
		if (v.getId() == com.quavatro.ingkee.common.R.id.btn_cancel) {
			if (this.listener != null) {
				this.listener.onCancel(this);
			}
		} else if (v.getId() == com.quavatro.tenon.login.R.id.btn_confirm) {
			if (this.listener != null) {
				this.listener.onConfirm(this);
			}
		}
	}

	protected SendRecorderVoiceDialog(Context context) {
		super(context);
	}
}
