/*
 * Transform that scales both axes by one factor, with no translation or rotation.
 */
package common;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class UniformViewTransform extends ViewTransform {
  public UniformViewTransform(float uniformScale) {
    super(uniformScale, uniformScale, 0, 0, 0);
  }
}
