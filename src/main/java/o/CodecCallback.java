/*
 * Base callback whose codec lifecycle hooks (start, format change, seek, configure, input, buffer,
 * output, stop) all do nothing and are meant to be overridden. It keeps ready and pending flags:
 * open clears them and setState assigns them.
 */
package o;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class CodecCallback {
    public boolean enabled = false;

    protected boolean ready = false;
    protected boolean pending = false;

    /**
     * Clears both flags and always returns false.
     */
    public boolean open(String mime) {
        ready = false;
        pending = false;
        return false;
    }

    public void setState(boolean ready, boolean pending) {
        this.ready = ready;
        this.pending = pending;
    }

    public void onStart() { }

    public void onFormatChanged(MediaFormat format) { }

    public void onSeek(long timeUs) { }
    public void configure(MediaFormat format, int flags) { }
    public void queueInput(ByteBuffer buffer, int flags, long timestampUs) { }
    public void onBuffer(ByteBuffer buffer, int offset, int size) { }
    public void onOutput(ByteBuffer buffer, int flags, long timestampUs) {}
    public void queueSecureInput(
            ByteBuffer buffer, int flags, int size, float frameNumUs, int mode, int format, boolean sync) {
    }

    public void onStop() {}
}
