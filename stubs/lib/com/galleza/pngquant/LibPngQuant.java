package com.galleza.pngquant;

import java.io.File;

/*
 * Stand-in for the app's pngquant wrapper (com.galleza.pngquant.LibPngQuant, over a native library that is neither in
 * the tree nor in any registry; its JPEG twin, com.galleza.jpegturbo.LibJpegTurbo, is in the tree). There is no
 * quantizer here: optimizePng writes nothing and answers false, so common.ImageOptimizer keeps the original PNG.
 */
public final class LibPngQuant {

    private LibPngQuant() {
    }

    public static boolean optimizePng(File inputFile, File outputFile) {
        return false;
    }
}
