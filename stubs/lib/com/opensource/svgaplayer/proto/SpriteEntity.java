// Stand-in for SVGAPlayer's proto SpriteEntity (com.opensource.svgaplayer, not on Maven Central; Wire-generated there):
// a sprite's image key and frames, as common/SvgaSprite reads them.
package com.opensource.svgaplayer.proto;

import java.util.List;

public final class SpriteEntity {
    public final String imageKey;
    public final List<FrameEntity> frames;

    public SpriteEntity(String imageKey, List<FrameEntity> frames) {
        this.imageKey = imageKey;
        this.frames = frames;
    }
}
