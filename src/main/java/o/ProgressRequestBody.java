/*
 * Wraps a body in app.ProgressRequestBody with a callback that is made before this object exists.
 * A one-slot array shared between that callback and the instance lets setListener change where
 * reports go after the body is built.
 */
package o;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * RequestBuilder's upload body: app.ProgressRequestBody counts the bytes written, and each report goes
 * to the listener set last (none: reports are dropped).
 */
public class ProgressRequestBody extends app.ProgressRequestBody {
    public interface Listener {
        void onProgress(long bytesWritten, long contentLength, long networkSpeed);
    }

    private final Listener[] listener;

    public ProgressRequestBody(RequestBody body) {
        // Starts with an empty slot, so reports are dropped until setListener is called.
        this(body, new Listener[1]);
    }

    private ProgressRequestBody(RequestBody body, final Listener[] listener) {
        // The callback cannot reach this.listener before super returns, so it captures the array
        // parameter instead.
        super(body, new ProgressCallback() {
            @Override
            public void onFailure(Call call, Throwable throwable) {
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes, float percent, long speed) {
                // Checked on each report, so a listener set during an upload gets the reports
                // after that point.
                if (listener[0] != null) {
                    // The percent is dropped; the listener can derive it from bytes written and
                    // content length.
                    listener[0].onProgress(currentBytes, totalBytes, speed);
                }
            }
        });
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        // The last listener set replaces any earlier one, and null stops the reports.
        this.listener[0] = listener;
    }
}
