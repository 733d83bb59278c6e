package com.quavatro.glrender.util;

import android.opengl.GLES20;

import java.nio.Buffer;

/*
 * Stand-in for the live-video renderer's texture helpers (com.quavatro.glrender.util.OpenGlUtils; the renderer is
 * in no registry): plain GLES20 calls that make a texture and load a plane into it. Only the members the tree's
 * files call. An id below 0 means "no texture yet".
 */
public final class OpenGlUtils {
    private OpenGlUtils() {
    }

    /** A new texture, bound as a 2D texture with linear filtering and edge clamping. */
    public static int genTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /** One byte a pixel (a Y, U or V plane). */
    public static int loadYUVTexture(Buffer data, int width, int height, int textureId) {
        return load(data, width, height, textureId, GLES20.GL_LUMINANCE);
    }

    /** Two bytes a pixel (an interleaved UV plane). */
    public static int loadUVTexture(Buffer data, int width, int height, int textureId) {
        return load(data, width, height, textureId, GLES20.GL_LUMINANCE_ALPHA);
    }

    /** Four bytes a pixel (RGBA). */
    public static int loadTexture(Buffer data, int width, int height, int textureId) {
        return load(data, width, height, textureId, GLES20.GL_RGBA);
    }

    private static int load(Buffer data, int width, int height, int textureId, int format) {
        if (textureId < 0) {
            textureId = genTexture();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, format, GLES20.GL_UNSIGNED_BYTE, data);
        }
        return textureId;
    }
}
