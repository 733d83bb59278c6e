// Stand-in for SVGAPlayer's proto MovieParams (com.opensource.svgaplayer, not on Maven Central; Wire-generated there):
// the movie's view box, frame rate and frame count, as app/SvgaMovie reads them.
package com.opensource.svgaplayer.proto;

public final class MovieParams {
    public final Float viewBoxWidth;
    public final Float viewBoxHeight;
    public final Integer fps;
    public final Integer frames;

    public MovieParams(Float viewBoxWidth, Float viewBoxHeight, Integer fps, Integer frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }
}
