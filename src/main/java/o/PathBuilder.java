/*
 * Declares path-building callbacks for line, quadratic and weighted conic segments, plus an
 * onAnimationEnd notification.
 */
package o;

public abstract interface PathBuilder
{
  public abstract void conicTo(float x, float y, float weight);
  
  public abstract void lineTo(float x, float y);
  
  public abstract void onAnimationEnd();
  
  public abstract void quadTo(float x1, float y1, float x2, float y2);
}
