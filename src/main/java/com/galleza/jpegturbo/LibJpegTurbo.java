/*
 * Loads the jpegturbo_android library at class initialization and exposes its file routine.
 * compressFile rejects a null or empty input and a null output, then deletes any existing output.
 * It then passes both absolute paths to the native method and returns its result.
 */
package com.galleza.jpegturbo;

import java.io.File;

public class LibJpegTurbo {
    static {
        System.loadLibrary("jpegturbo_android");
    }

    private static native boolean nativeJpegTurboFile(String input, String output);

    public static boolean compressFile(File inputFile, File outputFile) {
        if (inputFile == null) {
            throw new NullPointerException("input file can not be Null.");
        }
        if (!inputFile.exists() || inputFile.length() <= 0) {
            throw new IllegalArgumentException("input file is not exists or length <= 0.");
        }

        if (outputFile == null) {
            throw new NullPointerException("output file can not be NULL.");
        }

        if (outputFile.exists()) {
            outputFile.delete();
        }
        return nativeJpegTurboFile(inputFile.getAbsolutePath(), outputFile.getAbsolutePath());
    }

}
