/*
 * Callback receiving an image view and a focus point cx, cy when it scales.
 */
package o;

import android.widget.ImageView;

public interface ImageScaleListener {
    void onScale(ImageView imgView, float cx, float cy);
}
