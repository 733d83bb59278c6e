/*
 * Transform with separate x and y scales and a rotation, keeping translation at zero.
 */
package common;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewRotationTransform extends ViewTransform {
  public ViewRotationTransform(float scaleX, float scaleY, float rotation) {
    super(scaleX, scaleY, 0f, 0f, rotation);
  }
}
