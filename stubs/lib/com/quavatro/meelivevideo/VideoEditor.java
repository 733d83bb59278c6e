package com.quavatro.meelivevideo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/*
 * Stand-in for the video engine's editor (the voice recorder's audio timeline: a take with background music under
 * it), a native library that is in no registry. Only the members the recorder calls (voice/ResolveTrackFunc,
 * voice/CompileOnSubscribe): it keeps the background music and its volume; with no engine to mix them, compiling
 * the timeline copies the take as it is to the output and tells the listener so.
 */
public class VideoEditor {

    /** Hears the compile of the audio timeline. */
    public interface CompileProgressListener {
        void onCompileFinished(String outputPath);

        void onCompileFailed();
    }

    private String bgm;
    private float bgVolume;
    private CompileProgressListener listener;

    public float getBGVolume() {
        return bgVolume;
    }

    public void setBGVolume(float volume) {
        bgVolume = volume;
    }

    public void addBGM(String path, int startMs) {
        bgm = path;
    }

    public void removeBGM() {
        bgm = null;
    }

    public void setCompileProgressListener(CompileProgressListener listener) {
        this.listener = listener;
    }

    public void complieAudioTimeline(String inputPath, String outputPath) {
        CompileProgressListener l = listener;
        try {
            Files.copy(new File(inputPath).toPath(), new File(outputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            if (l != null) l.onCompileFailed();
            return;
        }
        if (l != null) l.onCompileFinished(outputPath);
    }
}
