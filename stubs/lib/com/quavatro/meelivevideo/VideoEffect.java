package com.quavatro.meelivevideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/*
 * Stand-in for the video engine's VideoEffect (com.quavatro.meelivevideo.VideoEffect, a native library that is
 * in no registry). Only the members the compiled code calls, done with what Android itself offers on the JVM:
 * the first frame comes from MediaMetadataRetriever; "converting" a video to mp4 copies the file as it is
 * (no encoder here, so nothing gets smaller). The rest has no engine to do it: no GLES 3 pixel-buffer reads, a
 * video's width and height read 0, and its audio track can't be extracted.
 * Return codes as the callers read them: 0 done, anything else failed.
 */
public final class VideoEffect {

    private VideoEffect() {
    }

    /** No native GLES 3 loader here: 0, so callers read pixels with plain glReadPixels. */
    public static int glLoadGlesV3() {
        return 0;
    }

    public static void glBufferDataPBO(int handle, int target, int size, int data, int usage) {
    }

    public static void glReadPixelsPBO(int handle, int x, int y, int width, int height, int format, int type, int offset) {
    }

    /** Saves the video's first frame as a JPEG at [targetPath]: 0 when saved, -1 when no frame could be had. */
    public static int obtainVideoFirstFrame(String videoPath, String targetPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0L);
            if (frame == null) {
                return -1;
            }
            File target = new File(targetPath);
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(target)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
            }
        } catch (RuntimeException | IOException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** No engine to probe the video: 0. */
    public static long getVideoWidth(String videoPath) {
        return 0;
    }

    public static long getVideoHeight(String videoPath) {
        return 0;
    }

    /** No audio decoder here: -1 (failed), nothing is written to [pcmFilePath]. */
    public static int extractAudioTrack(String videoPath, String pcmFilePath) {
        return -1;
    }

    /**
     * Re-encodes [inputPath] to an mp4 of at most width x height at the bit rate and frame rate asked. There is no
     * encoder here: the file is copied to [outputPath] unchanged (0), or -1 when it can't be read or written.
     */
    public static int convertVideoMp4(String inputPath, String outputPath, int width, int height, int bitRate,
                                      int frameRate, int keyFrameInterval) {
        try {
            File output = new File(outputPath);
            File dir = output.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Files.copy(new File(inputPath).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
