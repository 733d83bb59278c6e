/*
 * Dialog with a title, content, and cancel and confirm buttons, centred at wrap-content size, that
 * forwards button clicks by view id to an OnBtnClickListener. Neither button dismisses the dialog
 * on its own, while the back key dismisses it unless cancelBlocked is set.
 */
package com.quavatro.ingkee.base.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

/**
 * 带取消确认按钮的弹框
 */
public class InkeDialogTwoButton extends CommonDialog {
	
	protected TextView titleView, contentView;
	protected Button cancelButton, confirmButton;
	protected OnBtnClickListener listener;

    /**
     * When true, the first back press no longer dismisses the dialog.
     */
    protected boolean cancelBlocked = false;
	

	/**
	 * Cancelability is not set here, unlike in the one-button dialog.
	 */
	public InkeDialogTwoButton(Context context) {
		super(context);
		setContentView(com.quavatro.ingkee.base.ui.R.layout.dialog);
		titleView = (TextView) findViewById(com.quavatro.ingkee.base.ui.R.id.tv_title);
		contentView = (TextView) findViewById(com.quavatro.ingkee.base.ui.R.id.txt_content);

		cancelButton = (Button) findViewById(com.quavatro.ingkee.base.ui.R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		confirmButton = (Button) findViewById(com.quavatro.ingkee.base.ui.R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
	}
	
    /**
     * Same window setup as InkeDialogOneButton: wrap-content size, centre gravity and zero y
     * offset, then setAttributes so the edits apply; an Activity context becomes the owner.
     */
    @Override
    protected void initDialogAttrs(Context context) {
		this.setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        // 设置返回按钮监听
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (InkeDialogTwoButton.this.isShowing() && !cancelBlocked) {
                        dialog.dismiss();
                    }
                }
                // Back presses are never consumed here, so the dialog's normal back handling still
                // runs after this listener.
                return false;
            }
        });
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static InkeDialogTwoButton create(Context cxt) {
		return new InkeDialogTwoButton(cxt);
	}
	/**
	 * Hides only the title view.
	 */
	public void hideTitle() {
		titleView.setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
	/**
	 * Returns the content view so the caller can keep styling it.
	 */
	public TextView setContent(CharSequence content) {
		contentView.setText(content);
        return contentView;
	}
	public void setCancelText(String text) {
		cancelButton.setText(text);
	}
	public void setConfirmTextColor(int color) {
		confirmButton.setTextColor(color);
	}
	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setOnBtnClickListener(OnBtnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Clicks go only to the listener; without one, the buttons do nothing and dismissal is up to
	 * the caller.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.quavatro.ingkee.base.ui.R.id.btn_cancel) {
			if (listener != null)
				listener.onCancel(this);
		} else if (id == com.quavatro.ingkee.base.ui.R.id.btn_confirm) {
			if (listener != null)
				listener.onConfirm(this);
		}
	}
	/**
	 * 按压监听回调接口
	 */
	public interface OnBtnClickListener {
		void onCancel(InkeDialogTwoButton dialog);

		void onConfirm(InkeDialogTwoButton dialog);
	}
}
