/*
 * Shows a UrlShareView in a bottom sheet and holds back the real dismiss until the view's hide
 * animation ends. dismiss marks dismissPending and starts the animation, and the view's
 * onDismissed callback then calls super.dismiss. Channel picks reach dismiss through
 * onDismissRequest.
 */
package com.quavatro.ingkee.webkit.share;

import android.app.Activity;

import com.quavatro.ingkee.common.widget.dialog.CustomBottomSheetDialog;

import o.ShareInfo;

/**
 * 共享界面对话框
 *
 */
public class UrlShareDialog extends CustomBottomSheetDialog implements UrlShareView.OnDialogCloseListener {
    private boolean dismissPending = false;
    private UrlShareView shareView;

    public UrlShareDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        shareView = new UrlShareView(activity);
        setContentView(shareView);
        shareView.setOnDialogCloseListener(this);
    }

    public void setShareInfo(ShareInfo shareItem) {
        shareView.setShareItem(shareItem);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls while the hide animation runs are ignored, so the animation
        // starts only once.
        if (!dismissPending) {
            dismissPending = true;
            shareView.startHideAnimation();
        }
    }

    @Override
    public void onDismissed() {
        // Acts only after dismiss has set the flag, so a stray callback cannot close the sheet.
        if (dismissPending) {
            dismissPending = false;
            super.dismiss();
        }
    }

    @Override
    public void onDismissRequest() {
        dismiss();
    }

    public int getShareType() {
        return shareView.getShareType();
    }
}
