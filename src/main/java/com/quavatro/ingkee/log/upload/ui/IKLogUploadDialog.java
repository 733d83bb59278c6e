/*
 * Shows a centred, wrap-content loading dialog with an animated image, a progress line and a
 * content line, and reports dismiss gestures to an OnActionListener. Both constructors apply the
 * window settings, inflate the layout, look up the three views and start the frame animation; the
 * one-argument form uses the pull-refresh drawable. A back press reports action 1 and dismisses
 * the dialog. A touch outside the window reports action 0. setContent, setProgress and hideImage
 * update the views afterwards.
 */
package com.quavatro.ingkee.log.upload.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavatro.ingkee.log.upload.R;

public class IKLogUploadDialog extends Dialog implements View.OnClickListener {

    private final ImageView imageView;
    private final TextView progressText;
    private final TextView contentText;

    private OnActionListener listener;

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * imageResId must resolve to an AnimationDrawable, or the cast in startAnimation throws
     * ClassCastException.
     */
    public IKLogUploadDialog(Context context, int imageResId) {
        super(context, R.style.UploadDialog);
        initWindow(context);
        setContentView(R.layout.ik_log_upload_dialog);
        imageView = (ImageView) this.findViewById(R.id.dialog_log_upload_iv);
        progressText = (TextView) this.findViewById(R.id.dialog_log_upload_progress);
        contentText = (TextView) this.findViewById(R.id.dialog_log_upload_content);
        startAnimation(imageResId);
    }

    public IKLogUploadDialog(Context context) {
        super(context, R.style.UploadDialog);
        initWindow(context);
        setContentView(R.layout.ik_log_upload_dialog);
        imageView = (ImageView) this.findViewById(R.id.dialog_log_upload_iv);
        progressText = (TextView) this.findViewById(R.id.dialog_log_upload_progress);
        contentText = (TextView) this.findViewById(R.id.dialog_log_upload_content);
        startAnimation(R.drawable.ik_upload_log_pull_refresh);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setProgress(String progress) {
        progressText.setText(progress);
    }

    public void hideImage() {
        imageView.setVisibility(View.GONE);
    }

    /**
     * The drawable has to be set before getDrawable, because the cast and start act on the
     * drawable the ImageView now holds.
     */
    private void startAnimation(int resDrawableId) {
        imageView.setImageResource(resDrawableId);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    protected void initWindow(Context context) {
        // Because of this, an outside touch also cancels the dialog once onTouchEvent has reported
        // it.
        this.setCanceledOnTouchOutside(true);

        this.getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.CENTER);
        // The writes above only change the parameters object; setAttributes applies them to the
        // window.
        this.getWindow().setAttributes(this.getWindow().getAttributes());

        // With a context that is not an Activity, no owner activity is set.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The repeat check skips auto-repeated events from holding the key; it does not
                // filter by key action.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (IKLogUploadDialog.this.listener != null) {
                        IKLogUploadDialog.this.listener.onAction(1);
                    }

                    if (IKLogUploadDialog.this.isShowing()) {
                        dialog.dismiss();
                    }
                }

                // Returning false leaves the event unconsumed, so the Dialog's own back handling
                // still runs.
                return false;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The listener is told before super runs, so action 0 arrives before the dialog cancels
        // itself.
        if (this.isTouchOutside(this.getContext(), event) && this.listener != null) {
            this.listener.onAction(0);
        }

        return super.onTouchEvent(event);
    }

    public boolean isTouchOutside(Context context, MotionEvent event) {
        Window window = this.getWindow();
        if (window == null) {
            return false;
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            View decorView = this.getWindow().getDecorView();
            // Coordinates are relative to the window. With a slop of 16 and a width of 300, x=310
            // counts as inside and x=320 as outside.
            return x < -slop || y < -slop || x > decorView.getWidth() + slop
                    || y > decorView.getHeight() + slop;
        }
    }

    public void onClick(View v) {
    }

    /**
     * Action codes: 0 for a touch outside the window, 1 for the back key.
     */
    public interface OnActionListener {
        void onAction(int action);
    }
}
