/*
 * Static helpers that show or hide the soft keyboard, printing any exception instead of throwing
 * it.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideSoftInput(Activity activity, IBinder iBinder) {
        // Flag 0 passes no hide flags; the binder token names the window whose input is closed.
        try {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(iBinder, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean showSoftInput(Context context, EditText editText) {
        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // The view is made focusable and focused first, because the input method attaches to
            // the focused view.
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            // Flag 2 is SHOW_FORCED; the return tells whether the request was accepted.
            return inputMethodManager.showSoftInput(editText, 2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
