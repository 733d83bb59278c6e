// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView, not on Maven Central): an ImageView that shows
// the photo; the library's pinch-zoom is not done.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
