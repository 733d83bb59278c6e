/*
 * Shows an alert dialog whose body is a password layout, with its own title, password field, hint,
 * tips and action button. The action button starts disabled and is enabled or disabled by
 * PasswordEditText's completion callback. Each show() opens the soft keyboard on the password
 * field once the window is displayed.
 */
package com.galleza.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galleza.common.ui.R;
import com.galleza.common.ui.widget.PasswordEditText;

import app.KeyboardHelper;

public class IkPasswordInputDialog extends IkAlertDialog {

    private TextView titleView;

    private PasswordEditText passwordEdit;

    private TextView hintView;

    private TextView tipsView;

    private int defaultTextColor = 0xff999999;

    private int textColor;

    private Button actionButton;

    /**
     * Enables the action button only while the password field reports its entry as complete, and
     * disables it again when it no longer is.
     */
    private PasswordEditText.OnPasswordChangedListener passwordListener = new PasswordEditText.OnPasswordChangedListener() {
        @Override
        public void onPasswordChanged(boolean complete, String text) {
            if (actionButton != null) {
                actionButton.setEnabled(complete);
            }
        }
    };

    public IkPasswordInputDialog(Context context) {
        this(context, 0);
    }

    public IkPasswordInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The views are built in the constructor, so setTitle and the other fields are ready
        // before show().
        initViews(context);
    }

    @Override
    public void show() {
        // Installed on every show(), which replaces any OnShowListener set before. The keyboard is
        // requested only after the window appears, so the field can take focus.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (passwordEdit != null) {
                    KeyboardHelper.showKeyboard(passwordEdit);
                }
            }
        });
        super.show();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ik_password_dialog, null);
        setView(view);
        titleView = (TextView) view.findViewById(R.id.title);
        passwordEdit = (PasswordEditText) view.findViewById(R.id.passwordEdit);
        hintView = (TextView) view.findViewById(R.id.inputHint);
        actionButton = (Button) view.findViewById(R.id.action_button);
        tipsView = (TextView) view.findViewById(R.id.tv_input_tips);
        // textColor takes the alert controller's accent color.
        textColor = alertController.getAccentColor();
        passwordEdit.setListener(passwordListener);
        // Disabled until the first completion callback reports a complete password.
        actionButton.setEnabled(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the layout's own title view rather than the alert's built-in title.
        titleView.setText(title);
    }
}
