/*
 * Shows and hides the soft keyboard for a text field. The showKeyboard overloads all lead to the
 * int version, which makes the field focusable and requests focus. It then calls showSoftInput at
 * once or posts that call to the view after delayMillis, which is 200 when needDelay is set. A
 * failed focus request or a missing InputMethodManager is only logged. finishInput clears focus
 * and then calls hideKeyboard, which hides input for the view's window token.
 */
package app;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {
    public static void showKeyboard(final EditText editText) {
        showKeyboard(editText, true);
    }

    public static void showKeyboard(EditText editText, boolean needDelay) {
        showKeyboard(editText, needDelay ? 200 : 0);
    }

    public static void showKeyboard(final EditText editText, int delayMillis) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // If focus cannot be taken, for example when the view is hidden or disabled, nothing is
        // shown and only the warning at the end is logged.
        if (editText.requestFocus()) {
            if (delayMillis > 0) {
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The service is looked up when the delayed task runs, not when it is
                        // posted; flag 1 is InputMethodManager.SHOW_IMPLICIT.
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getApplicationContext().getSystemService("input_method");
                        if (imm != null) {
                            imm.showSoftInput(editText, 1);
                        } else {
                            Log.w("KeybordHelper", "showSoftInput() imm is null, require delay");
                        }
                    }
                }, delayMillis);
                return;
            }
            InputMethodManager imm = (InputMethodManager) editText.getContext().getApplicationContext().getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(editText, 1);
                return;
            } else {
                Log.w("KeybordHelper", "showSoftInput() imm is null, require no delay");
                return;
            }
        }
        Log.w("KeybordHelper", "showSoftInput() can not get focus");
    }

    /** Typing in [editText] is done: the keyboard closes and the field lets go of the focus. */
    public static boolean finishInput(EditText editText) {
        if (editText != null) {
            editText.clearFocus();
        }
        // Also called with null, which hideKeyboard answers with false.
        return hideKeyboard(editText);
    }

    public static boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getApplicationContext().getSystemService("input_method");
        if (imm != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and the manager's own result is
            // returned.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
        Log.w("KeybordHelper", "hideSoftInput() imm is null");
        return false;
    }
}
