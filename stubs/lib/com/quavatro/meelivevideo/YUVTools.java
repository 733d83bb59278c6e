package com.quavatro.meelivevideo;

/*
 * Stand-in for the video engine's colour conversion helper (com.quavatro.meelivevideo.YUVTools, native, in no
 * registry): RGBA pixels (4 bytes each, as glReadPixels gives them) to NV21 (a Y plane, then V/U pairs for each
 * 2x2 block), with the usual BT.601 integer weights.
 */
public final class YUVTools {
    private YUVTools() {
    }

    public static void ARGBToNV21(byte[] rgba, byte[] nv21, int width, int height) {
        int uvStart = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = (j * width + i) * 4;
                int r = rgba[p] & 0xff;
                int g = rgba[p + 1] & 0xff;
                int b = rgba[p + 2] & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[j * width + i] = (byte) clamp(y);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    int uv = uvStart + (j / 2) * width + i;
                    nv21[uv] = (byte) clamp(v);
                    nv21[uv + 1] = (byte) clamp(u);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
