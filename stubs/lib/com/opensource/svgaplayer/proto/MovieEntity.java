// Stand-in for SVGAPlayer's proto MovieEntity (com.opensource.svgaplayer, not on Maven Central; Wire-generated there):
// only the fields that app/SvgaMovie reads. The stand-in decodes no movie, so nothing here reads one from bytes.
package com.opensource.svgaplayer.proto;

import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class MovieEntity {
    public final MovieParams params;
    public final Map<String, ByteString> images;
    public final List<SpriteEntity> sprites;

    public MovieEntity(MovieParams params, Map<String, ByteString> images, List<SpriteEntity> sprites) {
        this.params = params;
        this.images = images;
        this.sprites = sprites;
    }
}
