/*
 * Builds the body of a rounded alert dialog with an optional title, message, underlined link,
 * custom view and up to two buttons. Callers feed values in through the setters, usually via
 * AlertParams.apply, and then call install. install sets the dialog's layout and fills each panel
 * in turn, hiding any panel that has nothing to show. Clicks on the buttons and the link all reach
 * one listener, which copies the stored Message for that view and sends it to ButtonHandler. It
 * then queues a dismiss on the same handler, so the caller's listener runs first. setTitle,
 * setMessage and setLink also update their views when called after install.
 */
package com.galleza.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galleza.common.ui.R;
import com.galleza.common.ui.widget.LineSpaceExtraTextView;

import java.lang.ref.WeakReference;

import util.DisplayUtils;
import util.DrawableUtils;
import util.SafeClickListener;

/**
 * Keeps dialog content in fields until install. Before then every view field is null, so getButton
 * returns null and the setters only record values.
 */
class AlertController {

    private final Context context;

    private final Dialog dialog;

    private final Window window;

    private CharSequence title;

    private CharSequence message;

    private boolean messageFullWidth;

    /**
     * -1 means the gravity is picked after the first layout pass: centered for one line,
     * start-aligned for more. Any other value is passed straight to setGravity.
     */
    private int messageGravity = -1;

    private CharSequence linkText;

    private CharSequence positiveText;

    private CharSequence negativeText;

    private View customView;

    /**
     * Layout to inflate when customView is null, where 0 means none. setCustomView and
     * setCustomLayout clear each other, so the last call wins.
     */
    private int customLayoutResId;

    /**
     * Whether a click on that view also dismisses the dialog. buttonClickListener reads it only
     * when the matching Message is non-null.
     */
    private boolean linkDismiss;

    private boolean positiveDismiss;

    private boolean negativeDismiss;

    /**
     * Looked up during install. titleView stays null when the title was empty, so a later setTitle
     * only records the text.
     */
    private TextView titleView;

    private LineSpaceExtraTextView messageView;

    private TextView linkView;

    private Button positiveButton;

    private Button negativeButton;

    /**
     * Template messages whose what is the button constant, or -4 for the link, and whose obj is
     * the wrapped listener. They are never sent themselves, only copied on each click.
     */
    private Message linkMessage;

    private Message positiveMessage;

    private Message negativeMessage;

    /**
     * Starts as the theme accent from DrawableUtils and is replaced by setColors.
     */
    private int accentColor;

    /**
     * These colors stay 0, which is fully transparent as an ARGB int, until setColors runs, so it
     * has to be called before install for them to take effect.
     */
    private int titleColor;
    private int messageColor;
    private int messageColorNoTitle;
    private int backgroundColor;
    private int buttonDividerColor;
    private int buttonPressedColor;
    private int negativeTextColor;

    /**
     * Created through the no-argument Handler constructor, so it is bound to the looper of the
     * thread that builds the controller. Click and dismiss messages run there in the order they
     * are sent.
     */
    private Handler handler;

    private int layoutId;

    public AlertController(Context context, Dialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;

        handler = new ButtonHandler(dialog);

        layoutId = R.layout.ik_alert_dialog;

        accentColor = DrawableUtils.getAccentColor(context);
    }

    void setColors(int accentColor, int titleColor, int messageColor, int messageColorNoTitle, int backgroundColor,
                   int buttonDividerColor, int buttonPressedColor, int negativeTextColor) {
        // Replaces every color in one call, including the accent read in the constructor. The
        // setup methods read these fields once, so this must come before install.
        this.accentColor = accentColor;
        this.titleColor = titleColor;
        this.messageColor = messageColor;
        this.messageColorNoTitle = messageColorNoTitle;
        this.backgroundColor = backgroundColor;
        this.buttonDividerColor = buttonDividerColor;
        this.buttonPressedColor = buttonPressedColor;
        this.negativeTextColor = negativeTextColor;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only stored here. It takes effect in setupContent or in a later setMessage, so set it before
     * setMessage.
     */
    public void setMessageFullWidth(boolean messageFullWidth) {
        this.messageFullWidth = messageFullWidth;
    }

    /**
     * A gravity of -1 asks for automatic alignment. After install only the text is refreshed; the
     * new gravity is stored but not applied to the view again.
     */
    public void setMessage(CharSequence message, int gravity) {
        this.message = message;
        this.messageGravity = gravity;
        if (messageView != null) {
            messageView.setUseFullWidthText(message, messageFullWidth);
        }
    }


    public void setLink(CharSequence text, boolean dismiss, final DialogInterface.OnClickListener onClickListener) {
        SafeClickListener safeClickListener =
                new SafeClickListener(onClickListener);
        safeClickListener.attach(dialog);

        linkText = text;
        // A what of -4 routes this message to the link case in ButtonHandler, apart from the
        // negative button constants.
        linkMessage = handler.obtainMessage(-4,
                safeClickListener);
        // After install the link view is updated in place, and a link that was hidden stays
        // hidden. Before install, setupContent picks up linkText.
        if (linkView != null) {
            linkView.setText(text);
        }
        this.linkDismiss = dismiss;
    }

    public void setCustomLayout(int resId) {
        this.customView = null;
        this.customLayoutResId = resId;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
        this.customLayoutResId = 0;
    }

    /**
     * whichButton must be BUTTON_POSITIVE or BUTTON_NEGATIVE; the neutral constant and any other
     * value throw IllegalArgumentException. A caller-supplied msg is kept as is. Otherwise a
     * message is built only when a listener exists, so a null listener leaves the stored message
     * null and the click falls to the default dismiss in buttonClickListener.
     */
    public void setButton(int whichButton, CharSequence text, boolean dismiss,
                          final DialogInterface.OnClickListener onClickListener, Message msg) {
        SafeClickListener safeClickListener =
                new SafeClickListener(onClickListener);
        safeClickListener.attach(dialog);
        if (msg == null && onClickListener != null) {
            msg = handler.obtainMessage(whichButton,
                    safeClickListener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                positiveDismiss = dismiss;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                negativeDismiss = dismiss;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Returns null before install and for any constant other than positive or negative.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            default:
                return null;
        }
    }

    public int getAccentColor() {
        return accentColor;
    }

    /**
     * Depth-first search for a view that reports itself as a text editor, walking each group's
     * children from last to first and returning on the first hit. Example: for a LinearLayout
     * holding a TextView and then an EditText, i starts at 2, so getChildAt(1), the EditText, is
     * checked first and matches.
     */
    private static boolean hasEditText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int i = viewGroup.getChildCount();
        while (i > 0) {
            final View child = viewGroup.getChildAt(--i);
            if (hasEditText(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after the setters, because setupView reads their fields once. The content view is
     * set first so that the panel ids exist for findViewById.
     */
    public void install() {
        dialog.setContentView(layoutId);
        setupView();
    }

    private void setupView() {
        final ViewGroup parentPanel = window.findViewById(R.id.parentPanel);

        // The 15dp radius matches the one used by createButtonBackground and createPanelBackground
        // for the bottom corners.
        StateListDrawable background = DrawableUtils.createRoundedBackground(context, backgroundColor,
                DisplayUtils.dpToPx(15), true);
        window.setBackgroundDrawable(background);

        final ViewGroup customPanel = parentPanel.findViewById(R.id.customPanel);
        final ViewGroup contentPanel = parentPanel.findViewById(R.id.contentPanel);
        final ViewGroup buttonPanel = parentPanel.findViewById(R.id.buttonPanel);

        // Each step touches only its own panel; setupContent and setupTitle both test title
        // independently.
        setupCustomPanel(customPanel);
        setupContent(contentPanel);
        setupButtons(buttonPanel);
        setupTitle();
    }

    /**
     * An empty or null title hides the title view and leaves titleView null.
     */
    private void setupTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleView = window.findViewById(R.id.tv_title);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
        } else {
            window.findViewById(R.id.tv_title).setVisibility(View.GONE);
        }
    }

    private void setupContent(ViewGroup contentPanel) {

        // The scroll view is made non-focusable. Nested scrolling is turned off only on API 21 and
        // up, where that method exists.
        ScrollView scrollView = window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrollView.setNestedScrollingEnabled(false);
        }

        messageView = contentPanel.findViewById(R.id.tv_message);
        // The message and its spacers are set up only when a message exists and the layout has the
        // view.
        if (message != null && messageView != null) {
            messageView.setUseFullWidthText(message, messageFullWidth);
            View messageSpaceTop = contentPanel.findViewById(R.id.message_space_top);
            View messageSpaceLow = contentPanel.findViewById(R.id.message_space_bottom);

            // With a title, the message uses messageColor and the normal spacer heights. Without
            // one it uses messageColorNoTitle and the no-title dimens, so the gaps around the
            // message change with the title.
            if (!TextUtils.isEmpty(title)) {
                messageView.setTextColor(messageColor);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageSpaceTop.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.ik_alert_dialog_message_margin_top);
                messageSpaceTop.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) messageSpaceLow.getLayoutParams();
                layoutParams1.height = context.getResources().getDimensionPixelSize(R.dimen.ik_alert_dialog_message_margin_bottom);
                messageSpaceLow.setLayoutParams(layoutParams1);
            } else {
                messageView.setTextColor(messageColorNoTitle);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageSpaceTop.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.ik_alert_dialog_message_margin_top_no_title);
                messageSpaceTop.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) messageSpaceLow.getLayoutParams();
                layoutParams1.height = context.getResources().getDimensionPixelSize(R.dimen.ik_alert_dialog_message_margin_bottom_no_title);
                messageSpaceLow.setLayoutParams(layoutParams1);
            }

            // Automatic gravity needs the laid-out line count, which is unknown before layout. A
            // one-shot global layout listener decides it and then removes itself. Example: a
            // message wrapping to 3 lines gets START, while one fitting on 1 line gets CENTER.
            if (messageGravity == -1) {
                ViewTreeObserver vto = messageView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (messageView.getLineCount() > 1) {
                            messageView.setGravity(Gravity.START);
                        } else {
                            messageView.setGravity(Gravity.CENTER);
                        }
                        ViewTreeObserver obs = messageView.getViewTreeObserver();
                        obs.removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                messageView.setGravity(messageGravity);
            }
        } else {
            // Without a message the view is hidden and also detached from the scroll view.
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);
        }

        linkView = contentPanel.findViewById(R.id.tv_link);
        // The link is tinted with the accent color and gets a pressed highlight. It shares
        // buttonClickListener with the buttons, which tells them apart by view identity.
        if (linkText != null) {
            linkView.setText(linkText);
            linkView.setTextColor(accentColor);
            linkView.setBackground(createLinkBackground());

            Paint paint = linkView.getPaint();
            // setFlags replaces the whole flag set, so anti-aliasing is turned back on right after
            // underlining.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            paint.setAntiAlias(true);
            linkView.setOnClickListener(buttonClickListener);

            ViewTreeObserver vto = linkView.getViewTreeObserver();
            // Same one-shot line-count check as the message: a multi-line link aligns to start and
            // a single-line one is centered.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (linkView.getLineCount() > 1) {
                        linkView.setGravity(Gravity.START);
                    } else {
                        linkView.setGravity(Gravity.CENTER);
                    }
                    ViewTreeObserver obs = linkView.getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            linkView.setVisibility(View.GONE);
        }

        // The content panel is hidden only when neither a message nor a link was set.
        if (message == null && linkText == null) {
            contentPanel.setVisibility(View.GONE);
        }
    }

    private void setupCustomPanel(ViewGroup customPanel) {
        // A ready view wins over a layout id. inflate gets customPanel so the layout's params
        // resolve against it, but with attachToRoot false, because the view is added to the inner
        // custom frame below.
        View custom = null;
        if (customView != null) {
            custom = customView;
        } else if (customLayoutResId != 0) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            custom = inflater.inflate(customLayoutResId, customPanel, false);
        }

        final boolean hasCustomView = custom != null;
        // FLAG_ALT_FOCUSABLE_IM is set unless the custom view holds a text editor, which keeps the
        // window from working with the soft keyboard when there is nothing to type into. When an
        // editor is present the flag is left clear.
        if (!hasCustomView || !hasEditText(custom)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            final FrameLayout custom1 = window.findViewById(R.id.custom);
            // MATCH_PARENT in both directions fills the frame and replaces any params from
            // inflation.
            custom1.addView(custom, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            customPanel.setVisibility(View.GONE);
        }
    }

    private void setupButtons(ViewGroup buttonPanel) {
        // Bit mask of visible buttons, with bit 0 for positive and bit 1 for negative. Its value
        // is 0 for none, 1 for positive only, 2 for negative only and 3 for both.
        int BIT_BUTTON_NEGATIVE = 0;

        // Positive text goes on button2 and negative text on button1, as the layout ids stand.
        positiveButton = buttonPanel.findViewById(R.id.button2);
        positiveButton.setOnClickListener(buttonClickListener);

        // Empty or null text hides the button, which also covers a button never set through
        // setButton.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            BIT_BUTTON_NEGATIVE |= 1;
        }

        negativeButton = buttonPanel.findViewById(R.id.button1);
        negativeButton.setOnClickListener(buttonClickListener);

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            BIT_BUTTON_NEGATIVE |= 1 << 1;
        }

        boolean hasButtons = BIT_BUTTON_NEGATIVE != 0;

        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            buttonPanel.setBackground(createPanelBackground());

            // A value below 3 here means exactly one bit is set: 1 selects the positive button and
            // 2 the negative. The lone button takes the accent color and a background rounded at
            // both bottom corners.
            if (BIT_BUTTON_NEGATIVE < 3) {
                Button singleButton = BIT_BUTTON_NEGATIVE == 1 ? positiveButton : negativeButton;
                singleButton.setTextColor(accentColor);
                singleButton.setBackground(createButtonBackground(2));
            } else {
                // divider
                buttonPanel.findViewById(R.id.button_divider).setBackgroundColor(buttonDividerColor);

                // With both buttons shown, positive uses the accent and a bottom-right rounded
                // background. Negative uses negativeTextColor and a bottom-left one.
                positiveButton.setTextColor(accentColor);
                positiveButton.setBackground(createButtonBackground(1));

                negativeButton.setTextColor(negativeTextColor);
                negativeButton.setBackground(createButtonBackground(0));
            }
        }
    }

    /**
     * The pressed state shows the accent at alpha 52 of 255, about 20 percent; otherwise the
     * background is fully transparent. The empty state array matches everything, so it is added
     * after the pressed entry, since a StateListDrawable uses the first entry that matches.
     */
    private StateListDrawable createLinkBackground() {
        GradientDrawable linkBackground = new GradientDrawable();
        linkBackground.setAlpha(52);
        linkBackground.setColor(accentColor);

        GradientDrawable linkNoBackground = new GradientDrawable();
        linkNoBackground.setAlpha(0);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, linkBackground);
        states.addState(new int[]{}, linkNoBackground);

        return states;
    }

    /**
     * flag selects the rounded corners: 0 for bottom-left, 1 for bottom-right, any other value for
     * both bottom corners. The radii array holds x,y pairs in the order top-left, top-right,
     * bottom-right, bottom-left, so indices 4-5 are bottom-right and 6-7 bottom-left. Example:
     * flag 1 sets radii[4] and radii[5] to 15dp in pixels and leaves the rest at 0.
     */
    private StateListDrawable createButtonBackground(int flag) {
        float[] radii = new float[8];
        float outerRadii = DisplayUtils.dpToPx(15);
        if (flag == 0) {
            // NEGATIVE
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = 0;
            radii[5] = 0;
            radii[7] = radii[6] = outerRadii;
        } else if (flag == 1) {
            // POSITIVE
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = 0;
            radii[3] = 0;
            radii[5] = radii[4] = outerRadii;
            radii[6] = 0;
            radii[7] = 0;
        } else {
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = outerRadii;
            radii[5] = outerRadii;
            radii[6] = outerRadii;
            radii[7] = outerRadii;
        }
        GradientDrawable buttonPress = new GradientDrawable();
        buttonPress.setCornerRadii(radii);
        buttonPress.setColor(buttonPressedColor);

        GradientDrawable buttonNoPress = new GradientDrawable();
        buttonNoPress.setCornerRadii(radii);
        buttonNoPress.setColor(0x00000000);

        // The pressed entry must come before the catch-all empty state, because the first match
        // wins.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, buttonPress);
        states.addState(new int[]{}, buttonNoPress);

        return states;
    }

    /**
     * Rounds only the bottom two corners at 15dp. It fills with backgroundColor and borders with
     * buttonDividerColor, passing 2 and the radii to DrawableUtils.
     */
    private Drawable createPanelBackground() {
        float[] radii = new float[8];
        float outerRadii = DisplayUtils.dpToPx(15);
        radii[0] = 0;
        radii[1] = 0;
        radii[2] = 0;
        radii[3] = 0;
        radii[4] = outerRadii;
        radii[5] = outerRadii;
        radii[6] = outerRadii;
        radii[7] = outerRadii;

        return DrawableUtils.createBorderedBackground(backgroundColor, buttonDividerColor, 2 , radii);
    }

    /**
     * Shared by both buttons and the link. It matches the clicked view by identity against the
     * views found in install.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Message m = null;
            // Dismiss defaults to true. A click on a view with no stored message, such as a button
            // set with a null listener, therefore always dismisses, whatever its dismiss flag
            // says.
            boolean dismiss = true;
            if (v == positiveButton && positiveMessage != null) {
                // Message.obtain copies the template, because a Message can be sent only once; the
                // stored one stays reusable for later clicks.
                m = Message.obtain(positiveMessage);
                dismiss = positiveDismiss;
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
                dismiss = negativeDismiss;
            } else if (v == linkView && linkMessage != null) {
                m = Message.obtain(linkMessage);
                dismiss = linkDismiss;
            }

            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are
            // executed
            if (dismiss) {
                // The dialog travels in obj, and ButtonHandler casts it to DialogInterface and
                // calls dismiss.
                handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, dialog)
                        .sendToTarget();
            }
        }
    };

    /**
     * Holds dialog settings; apply copies those that are set into an AlertController before
     * install.
     */
    public static class AlertParams {
        public final Context context;

        public final LayoutInflater inflater;

        /**
         * -1 keeps the automatic message gravity.
         */
        public int messageGravity = -1;

        public CharSequence message;

        public boolean messageFullWidth;

        /**
         * 0 means no custom layout. In apply, view takes priority over this id.
         */
        public int customLayoutResId = 0;

        public CharSequence title;

        public View view;

        public boolean cancelable;

        public DialogInterface.OnCancelListener cancelListener;

        public DialogInterface.OnDismissListener dismissListener;

        public DialogInterface.OnKeyListener keyListener;

        public CharSequence positiveText;

        public CharSequence negativeText;

        public CharSequence linkText;

        public DialogInterface.OnClickListener positiveListener;

        public DialogInterface.OnClickListener negativeListener;

        public DialogInterface.OnClickListener linkListener;

        public boolean positiveDismiss;

        public boolean linkDismiss;

        public boolean negativeDismiss;

        /**
         * cancelable starts as true, and the inflater comes from the context's layout inflater
         * service.
         */
        public AlertParams(Context context) {
            this.context = context;
            cancelable = true;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * messageFullWidth is copied every time, and before setMessage, which reads it. Null texts
         * are skipped, so the controller keeps its defaults and hides those parts. Each dismiss
         * flag is passed only together with its text.
         */
        public void apply(AlertController dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessageFullWidth(messageFullWidth);
            if (message != null) {
                dialog.setMessage(message, messageGravity);
            }

            if (linkText != null) {
                dialog.setLink(linkText, linkDismiss, linkListener);
            }

            if (positiveText != null) {
                // Passing a null msg lets setButton build the message from the listener.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveDismiss, positiveListener, null);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeDismiss, negativeListener, null);
            }

            if (view != null) {
                dialog.setCustomView(view);
            } else if (customLayoutResId != 0) {
                dialog.setCustomLayout(customLayoutResId);
            }
        }
    }

    /**
     * Runs click listeners and dismissals on its looper. It holds the dialog weakly, so queued
     * messages do not keep it alive. If the dialog has been collected, listeners receive null,
     * while a queued dismiss still uses the strong reference in obj.
     */
    static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1-3} constant
        private static final int MSG_DISMISS_DIALOG = 1;

        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // The what values -1, -2 and -3 are the DialogInterface button constants and -4 is
                // the link. All of them pass the listener in obj and what as the which argument,
                // and none collides with MSG_DISMISS_DIALOG, which is 1.
                switch (msg.what) {

                    case DialogInterface.BUTTON_POSITIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                        break;

                    case DialogInterface.BUTTON_NEUTRAL:
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                        break;

                    case -4:
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                        break;

                    case MSG_DISMISS_DIALOG:
                        ((DialogInterface) msg.obj).dismiss();
                }
            } catch (Exception e) {
                // Any exception from a listener or a cast is caught and printed, so it does not
                // propagate out of the handler. A dismiss queued behind it still runs as its own
                // message.
                e.printStackTrace();
            }
        }
    }

}
