/*
 * Answers the web dialog's page messages. The login message opens the login screen from the
 * dialog's context, the title message sets the dialog's title, and the WeChat message starts a
 * WeChat login or shows a not-installed toast.
 */
package support;

import android.content.Context;
import android.content.Intent;

import com.quavatro.ingkee.common.widget.webkit.InKeWebDialog;
import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity;

import core.TopTitleModel;
import core.WXEmpowerModel;
import o.AppContext;
import o.ToastUtils;

/** The web dialog's (InKeWebDialog) answers to the page's login, title and WeChat messages, as the web screen gives them. */
public class WebDialogHelper {
    public static void login(InKeWebDialog dialog, InkeJsLoginModel model) {
        Context context = dialog.getContext();
        // The model is not read; the call only opens the login screen.
        context.startActivity(new Intent(context, LoginDialogActivity.class));
    }

    public static void setTopTitle(InKeWebDialog dialog, TopTitleModel model) {
        // A null model or null data gives an empty title.
        dialog.setTitle(model == null || model.data == null ? "" : model.data.title);
    }

    public static void setWxEmpowerModel(InKeWebDialog dialog, WXEmpowerModel model) {
        // Checked first, so login is started only when WeChat is installed.
        if (!WXAccount.getInstance(dialog.getContext()).isWxAppInstalled()) {
            ToastUtils.show(AppContext.getString(com.quavatro.ingkee.common.R.string.share_fail_not_install_tip));
            return;
        }
        WXAccount.getInstance(dialog.getContext()).login();
    }
}
