/*
 * Immutable snapshot of a view's scale, translation and rotation. It is either read from a View or
 * built from values, and concatenate combines two snapshots into a new one.
 */
package common;

import android.view.View;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewTransform {
  public ViewTransform() {
    // Identity transform: scale 1, no translation, no rotation.
    this(1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
  }

  public ViewTransform(float scaleX, float scaleY, float tX, float tY, float rotation) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    translationX = tX;
    translationY = tY;
    this.rotation = rotation;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public float getTranslationX() {
    return translationX;
  }

  public float getTranslationY() {
    return translationY;
  }

  public float getRotation() {
    return rotation;
  }

  /**
   * Combines component by component: scales multiply, translations and rotations add. For example,
   * scale 2 with translation 10, followed by scale 3 with translation 5, gives scale 6 with
   * translation 15. Translations are not scaled, and the order of the two operands does not change
   * the result.
   */
  public ViewTransform concatenate(ViewTransform next) {
    return new ViewTransform(scaleX * next.scaleX, scaleY * next.scaleY,
                translationX + next.translationX, translationY + next.translationY,
                rotation + next.rotation);
  }

  public static ViewTransform from(View view) {
    // Reads the View's current properties; rotation is in degrees, as View reports it.
    return new ViewTransform(view.getScaleX(), view.getScaleY(), view.getTranslationX(),
                view.getTranslationY(), view.getRotation());
  }

  private final float scaleX;

  private final float scaleY;

  private final float translationX;

  private final float translationY;

  private final float rotation;
}
