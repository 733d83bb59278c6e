/*
 * Library-internal constant, fixed when the interface is initialized, that records whether the
 * device runs API 27 or later.
 */
package o;

import android.os.Build;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public interface SdkChecks {
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static final boolean isApi27OrHigher = (Build.VERSION.SDK_INT >= 27);
}
