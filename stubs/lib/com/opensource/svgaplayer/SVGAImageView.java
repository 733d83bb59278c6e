// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not on Maven Central): an ImageView that holds
// the animation and its play state (no frames are drawn: the stand-in parser does not decode the movie).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = videoItem != null;
    }

    public void pauseAnimation() {
        animating = false;
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) {
            videoItem = null;
        }
    }
}
