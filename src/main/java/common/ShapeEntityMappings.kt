/*
 * Holds three lookup tables that turn ShapeEntity shape types, line caps and line joins into
 * 1-based case numbers indexed by enum ordinal. All three are filled in the companion init, so
 * they are complete before outside code can read them. Ordinals not listed keep 0, because a new
 * IntArray is zeroed.
 */
package common

import com.opensource.svgaplayer.proto.ShapeEntity

class ShapeEntityMappings {

    companion object {

        /**
         * This table is sized at its declaration, so init can write into it at once; the other two
         * are created inside init before their entries are set.
         */
        @JvmField
        val `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType`: IntArray = IntArray(ShapeEntity.ShapeType.values().size)

        @JvmField
        val `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap`: IntArray

        @JvmField
        val `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin`: IntArray

        init {
            // SHAPE, RECT, ELLIPSE and KEEP map to 1 through 4 in that order.
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType`[ShapeEntity.ShapeType.SHAPE.ordinal] = 1
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType`[ShapeEntity.ShapeType.RECT.ordinal] = 2
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType`[ShapeEntity.ShapeType.ELLIPSE.ordinal] = 3
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeType`[ShapeEntity.ShapeType.KEEP.ordinal] = 4
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap` = IntArray(ShapeEntity.ShapeStyle.LineCap.values().size)
            // BUTT, ROUND and SQUARE caps map to 1, 2 and 3.
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap`[ShapeEntity.ShapeStyle.LineCap.LineCap_BUTT.ordinal] = 1
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap`[ShapeEntity.ShapeStyle.LineCap.LineCap_ROUND.ordinal] = 2
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineCap`[ShapeEntity.ShapeStyle.LineCap.LineCap_SQUARE.ordinal] = 3
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin` = IntArray(ShapeEntity.ShapeStyle.LineJoin.values().size)
            // BEVEL, MITER and ROUND joins map to 1, 2 and 3.
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin`[ShapeEntity.ShapeStyle.LineJoin.LineJoin_BEVEL.ordinal] = 1
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin`[ShapeEntity.ShapeStyle.LineJoin.LineJoin_MITER.ordinal] = 2
            `$SwitchMap$com$opensource$svgaplayer$proto$ShapeEntity$ShapeStyle$LineJoin`[ShapeEntity.ShapeStyle.LineJoin.LineJoin_ROUND.ordinal] = 3
        }

    }
}
