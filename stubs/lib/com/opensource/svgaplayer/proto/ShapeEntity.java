// Stand-in for SVGAPlayer's proto ShapeEntity (com.opensource.svgaplayer, not on Maven Central): only the shape
// kinds and stroke styles that the code switches on (common/ShapeEntityMappings) and a shape's kind (common/FrameShape);
// the stand-in decodes no movie.
package com.opensource.svgaplayer.proto;

public final class ShapeEntity {
    public final ShapeType type;

    public ShapeEntity(ShapeType type) {
        this.type = type;
    }

    public enum ShapeType { SHAPE, RECT, ELLIPSE, KEEP }

    public static final class ShapeStyle {

        public enum LineCap { LineCap_BUTT, LineCap_ROUND, LineCap_SQUARE }

        public enum LineJoin { LineJoin_MITER, LineJoin_ROUND, LineJoin_BEVEL }
    }
}
