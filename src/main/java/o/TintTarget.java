/*
 * Interface for objects that accept a tint as a color list, a single color, or a blend mode.
 */
package o;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.RestrictTo;

@RestrictTo(LIBRARY_GROUP)
public interface TintTarget {
    void setTintList(ColorStateList tint);

    void setTint(int tintColor);

    void setTintMode(PorterDuff.Mode tintMode);
}
