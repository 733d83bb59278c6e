// Stand-in for CameraX's Camera2 capture-request options (androidx.camera.camera2, in no registry here; the tree's
// copies name it common.CaptureOptions): the capture request keys and values that a builder is given.
package common;

import android.hardware.camera2.CaptureRequest;

import java.util.HashMap;
import java.util.Map;

public final class CaptureOptions {

    public static final class Builder {
        private final Map<CaptureRequest.Key<?>, Object> options = new HashMap<>();

        public <ValueT> Builder setCaptureRequestOption(CaptureRequest.Key<ValueT> key, ValueT value) {
            options.put(key, value);
            return this;
        }
    }
}
