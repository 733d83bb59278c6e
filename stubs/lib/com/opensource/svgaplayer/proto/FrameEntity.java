// Stand-in for SVGAPlayer's proto FrameEntity (com.opensource.svgaplayer, not on Maven Central; Wire-generated there):
// a frame's alpha and shapes, as common/FrameMotion reads them.
package com.opensource.svgaplayer.proto;

import java.util.List;

public final class FrameEntity {
    public final Float alpha;
    public final List<ShapeEntity> shapes;

    public FrameEntity(Float alpha, List<ShapeEntity> shapes) {
        this.alpha = alpha;
        this.shapes = shapes;
    }
}
