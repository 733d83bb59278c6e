/*
 * Static helpers that build and show the app's one-button and two-button dialogs, each returning
 * at once when given a null context. showMessage and showConfirmDialog set up a one-button dialog.
 * showWeixinDialog hands a resource title and a listener to showTwoButtonDialog; that listener
 * opens a fixed web address through a view intent and then dismisses the dialog. Every show() call
 * is wrapped so that an exception thrown while showing is printed instead of reaching the caller.
 */
package o;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quavatro.ingkee.base.ui.dialog.InkeDialogOneButton;
import com.quavatro.ingkee.base.ui.dialog.InkeDialogTwoButton;
import com.quavatro.tenon.login.R;

public class DialogHelper {
    /**
     * 单个按钮的dialog
     *
     * @param mContext 上下文
     * @param message  显示的信息
     */
    public static void showMessage(Context mContext, String message) {
        if(null == mContext) {
            return;
        }
        // The message is used as the title; no content text or listener is set on this dialog.
        InkeDialogOneButton dialog = new InkeDialogOneButton(mContext);
        dialog.setTitle(message);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示一个确认的Dialog
     */
    public static void showConfirmDialog(Context context, String title, String message,
            InkeDialogOneButton.OnConfirmListener surePressListener) {
        if (null == context) {
            return;
        }
        InkeDialogOneButton dialog = new InkeDialogOneButton(context);
        // The content view is made visible so that the message given to setContent shows beneath
        // the title.
        dialog.getContentView().setVisibility(View.VISIBLE);
        dialog.setTitle(title);
        dialog.setContent(message);
        // With both cancel routes turned off, neither a touch outside the dialog nor the back key
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnConfirmListener(surePressListener);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showWeixinDialog(final Context context, String message) {
        if (null == context) {
            return;
        }
        // The title comes from a string resource, and the caller's message becomes the body.
        String title = AppContext.getString(R.string.global_tip);
        final String targetUrl = "http://weixin.qq.com";
        showTwoButtonDialog(context, title, message, new InkeDialogTwoButton.OnBtnClickListener() {
            @Override
            public void onConfirm(InkeDialogTwoButton dialog) {
                Uri uri = Uri.parse(targetUrl);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If no activity can handle the view intent, the error is only printed; the
                    // dialog is still dismissed on the next line.
                    IntentStarter.startActivity(context, intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(InkeDialogTwoButton dialog) {
                dialog.dismiss();
            }
        });
    }

    public static void showTwoButtonDialog(final Context context, String title, String message,
            InkeDialogTwoButton.OnBtnClickListener surePressListener) {
        if (null == context) {
            return;
        }
        InkeDialogTwoButton dialog = new InkeDialogTwoButton(context);
        dialog.setTitle(title);
        // The cast picks the CharSequence overload of setContent.
        dialog.setContent((CharSequence) message);
        dialog.setOnBtnClickListener(surePressListener);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
