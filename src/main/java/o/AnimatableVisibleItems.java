/*
 * Declares no members; it only gives Animatable a second type name.
 */
package o;

import android.graphics.drawable.Animatable;

public interface AnimatableVisibleItems extends Animatable {
}
