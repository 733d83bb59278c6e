package render;

import com.quavatro.glrender.util.OpenGlUtils;

/*
 * Stand-in for the live-video renderer's texture drawer (render.TextureDrawer; the renderer is in no registry):
 * it makes the texture the screen frames go into, and draws nothing (a frame it is given passes on unchanged).
 */
public class TextureDrawer {

    public TextureDrawer(float[] vertices, float[] texCoords, boolean external) {
    }

    public int createTexture() {
        return OpenGlUtils.genTexture();
    }

    public void draw(int textureId, int overlayTextureId, float[] mvpMatrix, float[] texMatrix, float[] overlayMatrix, int offset) {
    }

    public void setup(int width, int height) {
    }

    /** Draws nothing: the input texture is handed back unchanged. */
    public int draw(int textureId, float[] texMatrix, int offset, int width, int height, int flags) {
        return textureId;
    }

    public void release() {
    }
}
