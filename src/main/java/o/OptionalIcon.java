/*
 * Icon entry that Gson fills from JSON. It is visible only while isNew is set and a per-user
 * preference, keyed by name plus SDKToolkit.getUID(), is still true; markHidden writes false to
 * that key.
 */
package o;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.quavatro.meelivevideo.utilities.SDKToolkit;

public class OptionalIcon {
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("isNew")
    public boolean isNew;
    @SerializedName("track_name")
    public String trackName;
    @SerializedName("defaultValue")
    public int defaultValue = 0x41;

    public int counterA = 0;
    public int counterB = 0;

    public boolean isVisible(Context context) {
        // The preference defaults to true, so an icon never hidden shows whenever isNew is set.
        return PreferenceHelper.getInstance(context).getBoolean(name + SDKToolkit.getUID(), true) && isNew;
    }

    public void markHidden(Context context) {
        if (context == null) {
            return;
        }
        PreferenceHelper.getInstance(context).putBoolean(name + SDKToolkit.getUID(), false);
    }
}
