/*
 * Builds a themed alert dialog whose title, message, buttons and colors are held by an
 * AlertController. The Builder gathers text, buttons and listeners into AlertParams, and create()
 * constructs the dialog. The dialog constructor resolves a theme, creates the controller on the
 * dialog window and pushes theme colors into it, and then the params are copied onto the
 * controller. The controller installs its views only in onCreate, which the platform runs when the
 * dialog is first created or shown. The dialog's title and custom-view setters and getButton pass
 * straight through to the controller.
 */
package com.galleza.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.galleza.common.ui.R;

import listener.OnShowListenerWrapper;

public class IkAlertDialog extends BaseDialog implements DialogInterface {

    /**
     * Created once per dialog in the constructor. Builder.create() fills it from AlertParams, and
     * setTitle, setView and getButton delegate to it.
     */
    final AlertController alertController;

    public IkAlertDialog(Context context) {
        // Theme 0 makes resolveThemeResourceId fall back to the alertDialogTheme attribute of the
        // context's theme.
        this(context, 0);
    }

    public IkAlertDialog(Context context, int theme) {
        // resolveThemeResourceId is static, so it can run inside the super call before any
        // instance state exists.
        super(context, resolveThemeResourceId(context, theme));
        // getWindow() is only usable after super has run, which is why the controller is built
        // here and not in a field initializer.
        alertController = new AlertController(context, this, getWindow());
        // Colors are read through getContext(), which carries the resolved theme, so a theme
        // passed in changes the colors applied.
        applyCustomColors(alertController);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the controller installs its views into a window the dialog
        // has already set up.
        alertController.install();
    }

    public Button getButton(int whichButton) {
        return alertController.getButton(whichButton);
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        // The caller's listener is not registered directly: it is wrapped, the wrapper is attached
        // to this dialog, and only the wrapper reaches the superclass.
        OnShowListenerWrapper wrapper = new OnShowListenerWrapper(listener);
        wrapper.attach(this);
        super.setOnShowListener(wrapper);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets both the window title and the title held by the controller, so the two stay in
        // step.
        super.setTitle(title);
        alertController.setTitle(title);
    }

    public void setView(View view) {
        alertController.setCustomView(view);
    }

    public static int resolveThemeResourceId(Context context, int alertTheme) {
        // A value with a non-zero package byte is already a theme resource id
        if (((alertTheme >>> 24) & 0x000000ff) >= 0x00000001) {
            return alertTheme;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            // If the theme does not define alertDialogTheme, resourceId stays 0.
            return outValue.resourceId;
        }
    }

    public static class Builder {
        private final AlertController.AlertParams alertParams;
        private final int themeResId;

        public Builder(Context context) {
            // The default theme is resolved once, when the builder is constructed, not when
            // create() runs.
            this(context, resolveThemeResourceId(context, 0));
        }

        public Builder(Context context, int themeResId) {
            alertParams = new AlertController.AlertParams(context);
            this.themeResId = themeResId;
        }

        public Builder setMessage(CharSequence message) {
            alertParams.message = message;
            return this;
        }

        public Builder setMessage(CharSequence message, int gravity) {
            alertParams.message = message;
            alertParams.messageGravity = gravity;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            alertParams.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            // Resource ids are turned into text immediately through the params' context.
            alertParams.title = alertParams.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title, int iconId) {
            alertParams.title = title;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            // Overloads without an isDismiss argument pass true.
            return setPositiveButton(text, true, listener);
        }

        public Builder setPositiveButton(int textId,final OnClickListener listener) {
            return setPositiveButton(textId, true, listener);
        }

        public Builder setPositiveButton(int textId, boolean isDismiss, OnClickListener listener) {
            return setPositiveButton(alertParams.context.getText(textId), isDismiss, listener);
        }

        /**
         * All four positive-button overloads end here, so this is the only place the positive
         * text, listener and dismiss flag are written.
         */
        public Builder setPositiveButton(CharSequence text, boolean isDismiss, OnClickListener listener) {
            alertParams.positiveText = text;
            alertParams.positiveListener = listener;
            alertParams.positiveDismiss = isDismiss;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            return setNegativeButton(text, true, listener);
        }

        public Builder setNegativeButton(int textId,final OnClickListener listener) {
            return setNegativeButton(textId, true, listener);
        }

        /**
         * All four negative-button overloads end here.
         */
        public Builder setNegativeButton(CharSequence text, boolean isDismiss, OnClickListener listener) {
            alertParams.negativeText = text;
            alertParams.negativeListener = listener;
            alertParams.negativeDismiss = isDismiss;
            return this;
        }

        public Builder setNegativeButton(int textId, boolean isDismiss, OnClickListener listener) {
            return setNegativeButton(alertParams.context.getText(textId), isDismiss, listener);
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            alertParams.cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            alertParams.keyListener = onKeyListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            alertParams.cancelable = cancelable;
            return this;
        }

        public Builder setView(View customView) {
            alertParams.view = customView;
            return this;
        }

        public IkAlertDialog create() {
            final IkAlertDialog dialog = new IkAlertDialog(alertParams.context, themeResId);
            // Params are applied after the dialog constructor has already set the controller's
            // colors.
            alertParams.apply(dialog.alertController);
            dialog.setCancelable(alertParams.cancelable);
            // Cancel on touch outside is turned on only for cancelable dialogs; otherwise it is
            // not touched.
            if (alertParams.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, while the key listener below is
            // set only when one was given.
            dialog.setOnCancelListener(alertParams.cancelListener);
            dialog.setOnDismissListener(alertParams.dismissListener);
            if (alertParams.keyListener != null) {
                dialog.setOnKeyListener(alertParams.keyListener);
            }
            return dialog;
        }

        public IkAlertDialog show() {
            // show() is create() followed by showing the dialog, so each call builds a new dialog
            // from the same params.
            final IkAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

    private void applyCustomColors(AlertController alertController) {
        Context context = getContext();
        TypedValue value = new TypedValue();
        // resourceId stays 0 when the theme does not define ikDialogTheme, and then the resource
        // defaults below are used unchanged.
        context.getTheme().resolveAttribute(R.attr.ikDialogTheme, value, true);

        // Default colors from resources; any attribute the ikDialogTheme style leaves out keeps
        // its default.
        int titleColor = context.getResources().getColor(R.color.ik_alert_dialog_title);
        int messageColor = context.getResources().getColor(R.color.ik_alert_dialog_message);
        int messageNoTitleColor = context.getResources().getColor(R.color.ik_alert_dialog_message_no_title);
        int bgColor = context.getResources().getColor(R.color.ik_alert_dialog_background);
        int accentColor = context.getResources().getColor(R.color.ik_ui_theme_color);
        int dividerColor = context.getResources().getColor(R.color.ik_alert_dialog_divider);
        int btnPressColor = context.getResources().getColor(R.color.ik_alert_dialog_button_press);
        int btnTextColor = context.getResources().getColor(R.color.ik_alert_dialog_button_text);

        if (value.resourceId != 0) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(value.resourceId, R.styleable.IkAlertDialogTheme);
            // getColor returns the second argument when the style does not set that attribute.
            titleColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogTitleTextColor, titleColor);
            messageColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogMessageColor, messageColor);
            messageNoTitleColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogMessageNoTitleColor, messageNoTitleColor);
            bgColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogBackgroundColor, bgColor);
            accentColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogAccentColor, accentColor);
            dividerColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogDividerColor, dividerColor);
            btnPressColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogButtonPressColor, btnPressColor);
            btnTextColor = typedArray.getColor(R.styleable.IkAlertDialogTheme_ikDialogButtonTextColor, btnTextColor);
            // The TypedArray must be recycled once all colors have been read.
            typedArray.recycle();
        }

        // The argument order differs from the declaration order above: accent comes first, so a
        // reordering here would silently swap colors.
        alertController.setColors(accentColor, titleColor, messageColor, messageNoTitleColor, bgColor, dividerColor, btnPressColor, btnTextColor);
    }
}
