/*
 * Contract for objects that hand out and accept a saved Parcelable state.
 */
package common;

import android.os.Parcelable;

public interface ParcelableStateHolder {
    Parcelable getParcelable();

    void setParcelable(Parcelable state);
}
