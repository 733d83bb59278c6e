package com.quavatro.ingkee.network.quality;

import com.quavatro.ingkee.logger.IKLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Network quality monitor: one listener per call, which logs how long the call took and, for a failed
 * call, why it failed.
 */
public class HttpEventListener extends EventListener {

    public static final EventListener.Factory FACTORY = call -> new HttpEventListener();

    private long startNanos;

    @Override
    public void callStart(Call call) {
        startNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        IKLog.d("HTTP %s %d ms", call.request().url().encodedPath(), elapsedMillis());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        IKLog.w("HTTP %s failed after %d ms: %s", call.request().url().encodedPath(), elapsedMillis(), ioe);
    }

    private long elapsedMillis() {
        return (System.nanoTime() - startNanos) / 1_000_000L;
    }
}
