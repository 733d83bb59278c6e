package o;

import android.content.Context;
import android.content.SharedPreferences;

class KeyboardPrefs {

    private static volatile SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (KeyboardPrefs.class) {
                if (prefs == null) {
                    String prefsFileName = "keyboard.common";
                    prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    /**
     * Returns the stored keyboard height, or defValue if none is stored.
     *
     * @param context Current context
     * @return Stored keyboard height
     */
    public static int getKeyboardHeight(Context context, int defValue) {
        return getPrefs(context).getInt("sp.key.keyboard.height", defValue);
    }
}
