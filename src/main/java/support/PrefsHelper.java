package support;

import android.content.Context;

/** The beauty settings kept in a preferences file (BeautyManager opens "common"; BaseTab.prefs holds it). */
public class PrefsHelper {

    public PrefsHelper(Context context, String name) {
    }
}
