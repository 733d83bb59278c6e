package common;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Base of a muxer that writes encoded audio and video samples into one file (AndroidMediaMuxer is the one in the
 * tree): prepare it on a path, add the tracks, write samples, stop. Only what AndroidMediaMuxer uses.
 */
public abstract class BaseMuxer {

    /** Set once prepare has opened the output. */
    protected boolean prepared;
    /** Whether a video / audio track is expected before the muxer may start. */
    protected boolean videoEnabled;
    protected boolean audioEnabled;

    public abstract boolean prepare(String path);

    public abstract void addAudioTrack(MediaFormat format);

    public abstract void addVideoTrack(MediaFormat format, int orientationHint);

    public abstract void start();

    public abstract void writeAudioSample(ByteBuffer buffer, int flags, long presentationTimeUs);

    public abstract void writeVideoSample(ByteBuffer buffer, int flags, long presentationTimeUs);

    public abstract void stop(long timeUs);

    public abstract void clearPending();

    /** One sample kept until the muxer starts; a negative trackType is audio, any other video. */
    public static class MuxerSample {
        public ByteBuffer buffer;
        public int flags;
        public long presentationTimeUs;
        public int trackType;
    }
}
