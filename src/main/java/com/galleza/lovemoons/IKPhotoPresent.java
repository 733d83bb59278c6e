/*
 * Hosts a photo view inside a full-screen panel window that this presenter adds to and removes
 * from a WindowManager itself. show stores the context and view, links the view back to this
 * presenter, wraps the view in an MDecorView and looks up the window manager; setData forwards
 * items to the view; refresh attaches the wrapper with flags built from the option fields and then
 * tells the listener. Back presses and outside touches on the wrapper go to onCancel, which lets
 * the listener veto before dismiss removes the window. show must run before refresh, setData or
 * dismiss, since these log and return when no view or wrapper exists yet.
 */
package com.galleza.lovemoons;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

import o.CharDecoder;
import common.PhotoContract;
import common.Presenter;

public class IKPhotoPresent implements Presenter {
    private boolean mFitsSystemWindows;
    private PhotoContract.PhotoView mView;
    private static final long decodeKey = -1265271286531582774L;
    private static int counter = 1;
    private static int index = 0;
    private Context mContext;
    private FrameLayout mDecorView;
    private Presenter.Listener mListener;
    private WindowManager mWindowManager;
    private boolean mCancelable;
    private boolean mFullScreen;
    private int mType;
    private boolean mFocusable;
    private boolean mSoftInput;
    private int mGravity;
    private boolean mTouchable;
    private boolean mOutsideTouchable;
    private boolean mNotTouchModal;
    private boolean mHardwareAccelerated;
    private boolean mDimBehind;
    private boolean mFlagFocus;

    /**
     * Defaults as traced through buildFlags: focus and cancel add nothing, mTouchable adds
     * FLAG_LAYOUT_IN_SCREEN and mHardwareAccelerated adds FLAG_LAYOUT_ATTACHED_IN_DECOR, so a
     * window shown with no other setup gets exactly those two flags.
     */
    public IKPhotoPresent() {
        mCancelable = true;
        mFullScreen = false;
        mFocusable = true;
        mGravity = -1;
        mTouchable = true;
        mOutsideTouchable = true;
        mFitsSystemWindows = false;
        mHardwareAccelerated = true;
        mDimBehind = false;
        mFlagFocus = true;
        mType = 1;
    }

    public IKPhotoPresent show(Context context, PhotoContract.PhotoView photoView) {
        index = (counter + 111) % 128;
        if (index % 2 != 0) {
            // Both branches do the same setup; the view gets a back-reference to this presenter
            // before it is wrapped, so it can reach the presenter during later calls.
            mContext = context;
            mView = photoView;
            photoView.setPresent(this);
            try {
                // The cast runs before addDecorView is entered, so a view that is not a View
                // throws ClassCastException here, no wrapper is created, and a later refresh or
                // dismiss only logs.
                addDecorView((View) mView);
                // always throws ArithmeticException
                int a = 12 / 0;
            } catch (ClassCastException classCastException) {
                Log.e(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern());
            }

        } else {
            mContext = context;
            mView = photoView;
            photoView.setPresent(this);
            try {
                addDecorView((View) mView);
            } catch (ClassCastException classCastException) {
                Log.e(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern());
            }
        }

        // The window manager is taken from the passed context and is used for both adding and
        // removing the wrapper, so it must come from the context the panel belongs to.
        mWindowManager = (WindowManager) context.getSystemService(decodeString(new char[]{}).intern());
        counter = (index + 87) % 128;

        return this;
    }

    private void addDecorView(View view) {
        // A new wrapper is built on every call, replacing any earlier reference without removing
        // that one from the window.
        mDecorView = new MDecorView(mContext);
        mDecorView.setFitsSystemWindows(mFitsSystemWindows);
        // The two -1 arguments are MATCH_PARENT for width and height, so the photo view fills the
        // wrapper.
        mDecorView.addView(view, -1, -1);

        index = (counter + 53) % 128;
        if (index % 2 != 0) {
            // always throws ArithmeticException
            int a = 7 / 0;
        }
    }

    /**
     * Inner wrapper that turns a completed back press or a touch outside its bounds into the
     * presenter's onCancel.
     */
    class MDecorView extends FrameLayout {

        public MDecorView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Without a dispatcher state the press cannot be tracked across down and up, so it
                // is handled as an ordinary key.
                if (getKeyDispatcherState() == null) {
                    return super.dispatchKeyEvent(event);
                }
                // Only the first down event starts tracking and is consumed; the matching up calls
                // onCancel only if it was tracked and not canceled, so a long press whose up is
                // canceled does not close the panel.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) {
                        state.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        onCancel();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A down outside the view, for example x of -5 or y equal to getHeight(), counts as a
            // tap off the panel; ACTION_OUTSIDE arrives when the window watches outside touches,
            // which buildFlags sets when mFullScreen is true.
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
                onCancel();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                onCancel();
                return true;
            }
            return super.onTouchEvent(event);
        }
    }

    public IKPhotoPresent setData(List<PhotoContract.PhotoItem> data, int score) {

        index = (counter + 117) % 128;
        // Before show there is no view, so the data is logged and dropped rather than stored for
        // later.
        if (mView != null) {
            mView.setData(data, score);
        } else {
            counter = (index + 63) % 128;
            Log.e(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern());
        }
        return this;
    }

    public IKPhotoPresent setFitsSystemWindows(boolean fitsSystemWindows) {

        index = (counter + 73) % 128;
        mFitsSystemWindows = fitsSystemWindows;
        counter = (index + 91) % 128;
        if (counter % 2 == 0) {
            // always throws NullPointerException
            int a = ((Object[]) null).length;
        }
        return this;
    }

    public void refresh() {
        // refresh needs the wrapper made by show; without it nothing is added and no listener call
        // happens.
        if (mDecorView == null) {
            Log.e(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern());
            counter = (index + 31) % 128;

            if (counter % 2 == 0) {
                // always throws NullPointerException
                int a = ((Object[]) null).length;
            }
            return;
        }
        try {
            // Any exception from addView, such as adding the same wrapper a second time, is
            // swallowed, so the listener below is told onShow whether or not the window was really
            // added.
            mWindowManager.addView(mDecorView, createLayoutParams());
            index = (counter + 79) % 128;
        } catch (Exception e) {

        }

        if (mListener != null) {
            int i = index + 43;
            counter = i % 128;
            mListener.onShow();
            if (i % 2 == 0) {
                // always throws ArithmeticException
                int a = 20 / 0;
            }
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // The panel type and MATCH_PARENT size make the window cover the whole area; flags start
        // from the constructor's defaults and are then rewritten by buildFlags.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        {
            params.flags = buildFlags(params.flags);
        }
        counter = (index + 5) % 128;

        return params;
    }

    private int buildFlags(int flags) {
        // Clearing these six flags first makes the result depend only on the option fields, not on
        // the defaults passed in.
        flags &= ~(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
        if (!mFlagFocus) {
            counter = (index + 81) % 128;

            if (counter % 2 == 0) {
                flags ^= WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            } else {
                flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
        }

        // When the panel is not cancelable, FLAG_NOT_TOUCHABLE stops the window getting touches,
        // so the outside-tap path in MDecorView cannot fire.
        if (!mCancelable) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }

        if (mFullScreen) {
            index = (counter + 29) % 128;
            flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        // NO_LIMITS is added when the panel is not focusable, or when it is focusable and
        // mSoftInput is set.
        if (mFocusable) {
            counter = (index + 125) % 128;
            if (mSoftInput) {
                flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }
        } else {
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }

        if (mTouchable) {
            counter = (index + 29) % 128;
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }

        if (mFitsSystemWindows) {
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        }

        if (mNotTouchModal) {
            flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }

        if (mHardwareAccelerated) {
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR;
        }
        return flags;
    }

    @Override
    public void onCancel() {
        index = (counter + 37) % 128;

        // With no listener a cancel always dismisses; with one, onInterceptCancel returning true
        // keeps the panel open.
        if (!(mListener != null)) {
            dismiss();
        } else {
            counter = (index + 89) % 128;
            if (counter % 2 == 0) {
                boolean intercepted = mListener.onInterceptCancel();
                // always throws ArithmeticException
                int i = 70 / 0;
                if (!intercepted) {
                    dismiss();
                }
            } else {
                if (!mListener.onInterceptCancel()) {
                    dismiss();
                }
            }
        }
        counter = (index + 69) % 128;

    }

    public void dismiss() {
        counter = (index + 125) % 128;
        if (!(counter % 2 == 0)) {
            // With no wrapper, dismiss only logs; the wrapper field is never cleared, so after a
            // removal it still points at the old view.
            if (!(mDecorView != null)) {
                Log.e(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern());
                counter = (index + 75) % 128;

                return;
            }
        } else {
            // always throws ArithmeticException
            int a = 26 / 0;
            if (mDecorView == null) {
                Log.e(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern());
                counter = (index + 75) % 128;

                return;
            }
        }
        try {
            // removeViewImmediate detaches at once; the IllegalArgumentException from a wrapper
            // not attached, as after a second dismiss or one before refresh, is ignored.
            mWindowManager.removeViewImmediate(mDecorView);
        } catch (IllegalArgumentException ignore) {
        }

    }

    // Decodes an encrypted string constant.
    private static String decodeString(char[] chars) {
        index = (counter + 29) % 128;

        // CharDecoder turns the char array into a working buffer whose first four chars act as a
        // rolling key for the rest.
        char[] chars1 = CharDecoder.decode(decodeKey, chars);
        for (int i = 4; !(i >= chars1.length); i++) {
            index = (counter + 3) % 128;
            // Each char from position 4 on is XORed with one of the first four chars, chosen by i
            // % 4, and with decodeKey times its offset past 4, cut to 16 bits.
            chars1[i] = (char) (chars1[i] ^ chars1[i % 4] ^ decodeKey * (i - 4));
            index = (counter + 5) % 128;
        }
        // The four leading key chars are left out of the returned string.
        return new String(chars1, 4, chars1.length - 4);
    }
}
