/*
 * Passes content type, length and bytes through from a wrapped body while counting the bytes
 * written and reporting progress and speed to a callback on the main thread. writeTo wraps the
 * given sink in a counting sink, lets the wrapped body write into it, and flushes so buffered
 * bytes reach the counter.
 */
package app;

import o.ProgressCallback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private BufferedSink bufferedSink;
    private final RequestBody body;
    private final ProgressCallback listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressCallback listener) {
        this.body = requestBody;
        this.listener = listener;
    }

    @Override // okhttp3.RequestBody
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override // okhttp3.RequestBody
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override // okhttp3.RequestBody
    public void writeTo(BufferedSink sink) throws IOException {
        // Each write gets its own counting sink over the sink it is given (a retry or redirect
        // writes the body again into a new one), so its count starts again from zero.
        this.bufferedSink = Okio.buffer(countingSink(sink));
        this.body.writeTo(this.bufferedSink);
        this.bufferedSink.flush();
    }

    private Sink countingSink(Sink sink) {
        return new ForwardingSink(sink) {
            long contentLength = 0;
            long lastBytes = 0;
            long lastTime = 0;
            long totalBytes = 0;

            @Override // okio.ForwardingSink, okio.Sink
            public void write(Buffer buffer, long byteCount) throws IOException {
                super.write(buffer, byteCount);
                // The length is read on the first write and kept; zero means it has not been read
                // yet.
                if (this.contentLength == 0) {
                    this.contentLength = ProgressRequestBody.this.contentLength();
                }
                this.totalBytes += byteCount;
                long currentTimeMillis = System.currentTimeMillis();
                // Report at most every 20 ms, and always once the body is complete.
                if (currentTimeMillis - this.lastTime >= 20 || this.totalBytes == this.contentLength) {
                    // Speed uses whole seconds: 8192 bytes over 20 ms gives 0 seconds, which is
                    // raised to 1 so the division is safe, so the speed reported is 8192.
                    long elapsedSeconds = (currentTimeMillis - this.lastTime) / 1000;
                    if (elapsedSeconds == 0) {
                        elapsedSeconds++;
                    }
                    final long speed = (this.totalBytes - this.lastBytes) / elapsedSeconds;
                    // The values are copied into finals because the posted runnable runs later on
                    // the main thread, after further writes may have changed the counters.
                    final long written = this.totalBytes;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressRequestBody.this.listener.onProgress(written, contentLength, (((float) written) * 1.0f) / ((float) contentLength), speed);
                        }
                    });
                    // The clock is read again after posting, so the next 20 ms window starts from
                    // now.
                    this.lastTime = System.currentTimeMillis();
                    this.lastBytes = this.totalBytes;
                }
            }
        };
    }
}
