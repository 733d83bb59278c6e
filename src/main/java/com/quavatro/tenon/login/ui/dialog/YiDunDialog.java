/*
 * Shows an HTML-formatted notice in a dialog that a touch outside cannot dismiss; it closes
 * through its back button. The constructor always replaces the built-in default text with the
 * caller's HTML before binding the views.
 */
package com.quavatro.tenon.login.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.dialog.CommonDialog;
import com.quavatro.tenon.login.R;

public class YiDunDialog extends CommonDialog {
    private Button backButton;
    private String htmlContent = "<font color=\"#333333\">系统检测到您的设备存在</font><font color=\"#D53232\">外挂/辅助或其他异常环境</font><font color=\"#ffffff\">，您的账号将于</font><font color=\"#FFCB44\">xxx</font><font color=\"#333333\">解封；若再次检测到有类似违规行为，账号将会永久封禁！绿色健康交友，你我共同努力！</font>";
    private TextView titleView;

    public YiDunDialog(Context context, String html) {
        super(context);
        // The content view is set before initViews so that findViewById can find the title and the
        // button.
        setContentView(R.layout.dialog_yidun);
        this.htmlContent = html;
        this.initViews(context);
        this.setCanceledOnTouchOutside(false);
    }

    private void initViews(Context context) {
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.btn_back);
        if (titleView != null) {
            // A parse failure is swallowed, and the title keeps whatever text the layout gave it.
            try {
                titleView.setText(Html.fromHtml(this.htmlContent));
            } catch (Exception ignored) {}
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                YiDunDialog.this.closeDialog();
            }
        });
    }

    private void closeDialog() {
        // Exceptions from dismiss are ignored so that a back-button click never throws.
        try {
            this.dismiss();
        } catch (Exception ignored) {
        }

    }
}
