/*
 * Wraps Android's MediaMuxer so encoded audio and video samples can arrive before the muxer is
 * running. On API levels below 18, where MediaMuxer does not exist, every method returns at once,
 * and prepare returns false. The expected order is prepare, then addAudioTrack and/or
 * addVideoTrack, then the write methods, then stop. The track call that supplies the last needed
 * track invokes start. Writes made before start are queued in pendingSamples and are written in
 * arrival order when start succeeds. A single bufferInfo is reused for every write.
 */
package common;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AndroidMediaMuxer extends BaseMuxer
{
    /**
     * Created in prepare alongside muxer, so it is non-null whenever a muxer set by prepare
     * exists.
     */
    private MediaCodec.BufferInfo bufferInfo;
    // Samples received before the muxer was started; written once it starts.
    ArrayList<MuxerSample> pendingSamples;
    /**
     * True between a successful start and stop; decides whether a write goes straight to the muxer
     * or into pendingSamples.
     */
    private boolean started;
    private int audioTrackIndex;
    /**
     * Set by prepare and nulled when start fails or stop finishes; the write and track methods
     * return early while it is null.
     */
    private MediaMuxer muxer;
    private int videoTrackIndex;
    
    public AndroidMediaMuxer() {
        // -1 marks a track not yet added; start and stop both treat two -1 indices as nothing to
        // mux.
        this.videoTrackIndex = -1;
        this.audioTrackIndex = -1;
        this.started = false;
        this.bufferInfo = null;
        this.muxer = null;
        this.pendingSamples = new ArrayList<MuxerSample>();
    }
    
    @Override
    protected void finalize() throws Throwable {
        this.muxer = null;
        super.finalize();
    }
    
    @Override
    public void start() {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (this.started) {
            return;
        }
        if (this.muxer == null) {
            return;
        }
        // There is nothing to start until at least one track has been added.
        if (this.audioTrackIndex < 0 && this.videoTrackIndex < 0) {
            return;
        }
        try {
            this.muxer.start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.muxer.release();
            this.muxer = null;
            this.videoTrackIndex = -1;
            this.audioTrackIndex = -1;
            this.pendingSamples.clear();
            return;
        }
        for (int i = 0; i < this.pendingSamples.size(); ++i) {
            final MuxerSample sample = this.pendingSamples.get(i);
            // Offset 0 and size limit() make the muxer read from index 0 up to the limit, ignoring
            // the buffer's position; for example, a buffer with limit 512 writes 512 bytes.
            this.bufferInfo.set(0, sample.buffer.limit(), sample.presentationTimeUs, sample.flags);
            // A negative track type marks an audio sample.
            if (sample.trackType < 0) {
                this.muxer.writeSampleData(this.audioTrackIndex, sample.buffer, this.bufferInfo);
            }
            else {
                this.muxer.writeSampleData(this.videoTrackIndex, sample.buffer, this.bufferInfo);
            }
        }
        // The queue is cleared only after every queued sample is written, and started is then set
        // so later writes bypass the queue.
        this.pendingSamples.clear();
        this.started = true;
    }
    
    /**
     * Registers the audio format, then starts unless video is enabled and its track is still
     * missing. With videoEnabled false, as prepare leaves it, the audio track alone starts muxing.
     * A null format or a missing muxer is ignored.
     */
    @Override
    public void addAudioTrack(final MediaFormat mediaFormat) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (mediaFormat == null) {
            return;
        }
        if (this.muxer == null) {
            return;
        }
        this.audioTrackIndex = this.muxer.addTrack(mediaFormat);
        if (this.videoEnabled && this.videoTrackIndex < 0) {
            return;
        }
        this.start();
    }
    
    /**
     * Only a started muxer is stopped. Stop and release are tried separately, so a failing stop
     * still reaches release. Afterwards muxer is null and a new prepare is needed before recording
     * again.
     */
    @Override
    public void stop(final long timeUs) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (!this.started) {
            return;
        }
        if (this.muxer == null) {
            return;
        }
        if (this.audioTrackIndex < 0 && this.videoTrackIndex < 0) {
            return;
        }
        try {
            this.muxer.stop();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            this.muxer.release();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.muxer = null;
        this.started = false;
    }
    
    /**
     * Same flow as addAudioTrack for video. A non-zero orientationHint is passed to
     * MediaMuxer.setOrientationHint before start, which MediaMuxer requires; 0 leaves the default
     * orientation.
     */
    @Override
    public void addVideoTrack(final MediaFormat mediaFormat, final int orientationHint) {
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        if (mediaFormat == null) {
            return;
        }
        if (this.muxer == null) {
            return;
        }
        this.videoTrackIndex = this.muxer.addTrack(mediaFormat);
        if (orientationHint != 0) {
            this.muxer.setOrientationHint(orientationHint);
        }
        if (this.audioEnabled && this.audioTrackIndex < 0) {
            return;
        }
        this.start();
    }
    
    /**
     * Queues or writes one encoded audio sample. Any exception, including one from
     * writeSampleData, is swallowed, so a failed write loses just that sample.
     */
    @Override
    public void writeAudioSample(final ByteBuffer byteBuffer, final int flags, final long presentationTimeUs) {
        try {
            if (Build.VERSION.SDK_INT < 18) {
                return;
            }
            if (this.muxer == null) {
                Log.e("AndroidMediaMuxer", "The Muxer is not valid!");
                return;
            }
            if (byteBuffer == null) {
                return;
            }
            if (this.audioTrackIndex < 0) {
                Log.e("AndroidMediaMuxer", "The Muxer has not valid audio track!");
                return;
            }
            // Codec config buffers are not written.
            if ((flags & 0x2) > 0) {
                return;
            }
            if (!this.started) {
                // The caller's buffer itself is queued, not a copy, so its contents and limit must
                // stay unchanged until start writes it.
                final MuxerSample sample = new MuxerSample();
                sample.buffer = byteBuffer;
                sample.flags = flags;
                sample.presentationTimeUs = presentationTimeUs;
                sample.trackType = -1;
                this.pendingSamples.add(sample);
            }
            else {
                this.bufferInfo.set(0, byteBuffer.limit(), presentationTimeUs, flags);
                this.muxer.writeSampleData(this.audioTrackIndex, byteBuffer, this.bufferInfo);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Same flow as writeAudioSample, but it checks the video track before the muxer, so after a
     * failed start it logs the missing track rather than the missing muxer.
     */
    @Override
    public void writeVideoSample(final ByteBuffer byteBuffer, final int flags, final long presentationTimeUs) {
        try {
            if (Build.VERSION.SDK_INT < 18) {
                return;
            }
            if (this.videoTrackIndex < 0) {
                Log.e("AndroidMediaMuxer", "The Muxer has not valid video track!");
                return;
            }
            if (this.muxer == null) {
                Log.e("AndroidMediaMuxer", "The Muxer is not valid!");
                return;
            }
            if (byteBuffer == null) {
                return;
            }
            // Codec config buffers are not written.
            if ((flags & 0x2) > 0) {
                return;
            }
            if (!this.started) {
                final MuxerSample sample = new MuxerSample();
                sample.buffer = byteBuffer;
                sample.flags = flags;
                sample.presentationTimeUs = presentationTimeUs;
                // 0 tags the queued sample as video when start replays it.
                sample.trackType = 0;
                this.pendingSamples.add(sample);
            }
            else {
                this.bufferInfo.set(0, byteBuffer.limit(), presentationTimeUs, flags);
                this.muxer.writeSampleData(this.videoTrackIndex, byteBuffer, this.bufferInfo);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Creates the muxer for path with output format 0, MediaMuxer's MPEG-4 format, and resets both
     * enabled flags to false. An IOException, such as for an unwritable path, returns false and
     * leaves prepared unchanged.
     */
    @Override
    public boolean prepare(final String path) {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        try {
            this.muxer = new MediaMuxer(path, 0);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        this.videoEnabled = false;
        this.audioEnabled = false;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.prepared = true;
        return true;
    }
    
    /**
     * Discards samples queued before start; if called before start, those samples are never
     * written.
     */
    @Override
    public void clearPending() {
        this.pendingSamples.clear();
    }
}
