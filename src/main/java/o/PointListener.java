/*
 * Callback receiving one point given as screen x and y coordinates.
 */
package o;

public interface PointListener {

    void onPoint(float screenX, float screenY);
}
