/*
 * Static pass-throughs to VideoEffect for reading a video's width and height and for extracting
 * its audio track into a PCM file. Extraction reports success only when VideoEffect returns 0.
 */
package o;

import com.quavatro.meelivevideo.VideoEffect;

public class VideoEffectHelper {

    public static long getVideoWidth(String videoPath){
        return VideoEffect.getVideoWidth(videoPath);
    }

    public static long getVideoHeight(String videoPath){
        return VideoEffect.getVideoHeight(videoPath);
    }

    public static boolean extractAudioTrack(String videoPath, String pcmFilePath){
        return VideoEffect.extractAudioTrack(videoPath, pcmFilePath) == 0;
    }
}
