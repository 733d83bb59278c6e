/*
 * Static helpers that show or hide the soft keyboard for an EditText through InputMethodManager,
 * and return a default panel height cached after its first lookup.
 */
package o;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavatro.ingkee.common.R;

public class KeyboardUtils {

    /**
     * Zero means not yet loaded; the first context's resources decide the cached pixel value.
     */
    private static int defaultPanelHeight;

    public static void showKeyboard(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(EditText et, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public static int getDefaultPanelHeight(Context context){
        if (defaultPanelHeight == 0){
            // If this dimension resolves to 0 pixels, the check above passes on every call and the
            // lookup repeats each time.
            defaultPanelHeight = context.getResources().getDimensionPixelSize(R.dimen.dimens_dip_80);
        }
        return defaultPanelHeight;
    }

}
