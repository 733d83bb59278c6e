package sensetime.glutils;

/*
 * Stand-in for SenseTime's GL helper sensetime.glutils.TextureRotationUtil (part of the beauty SDK, in no registry):
 * the whole-screen quad and its texture coordinates, turned and flipped as asked. Only the members the app uses.
 */
public final class TextureRotationUtil {

    /** The quad's corners as (x, y) pairs: bottom left, bottom right, top left, top right. */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /** Texture coordinates for CUBE's corners, for an image whose first row is its top. */
    public static final float[] TEXTURE_NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private TextureRotationUtil() {
    }

    /** TEXTURE_NO_ROTATION turned a quarter per 90 degrees of [rotation], then flipped as asked (8 floats). */
    public static float[] getRotation(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = TEXTURE_NO_ROTATION.clone();
        int quarters = Math.floorMod(rotation / 90, 4);
        for (int i = 0; i < coords.length; i += 2) {
            float x = coords[i];
            float y = coords[i + 1];
            for (int q = 0; q < quarters; q++) {
                float turned = 1f - x;
                x = y;
                y = turned;
            }
            coords[i] = flipHorizontal ? 1f - x : x;
            coords[i + 1] = flipVertical ? 1f - y : y;
        }
        return coords;
    }
}
