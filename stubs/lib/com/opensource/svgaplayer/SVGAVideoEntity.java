// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer, not on Maven Central): a parsed animation.
// The stand-in does not decode the SVGA movie format; it keeps the source bytes and a frame count of 0.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] source;

    public SVGAVideoEntity(byte[] source) {
        this.source = source;
    }

    public int getFrames() {
        return 0;
    }

    public byte[] getSource() {
        return source;
    }
}
