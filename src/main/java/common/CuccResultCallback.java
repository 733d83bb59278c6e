/*
 * Relays SDK events and results to an AuthRequest, marking the response received first and, on
 * status 0, caching the raw result and decoding it before delivery.
 */
package common;

import com.sdk.base.framework.f.g.g;

import org.json.JSONObject;

final class CuccResultCallback implements ResultCallback {
    private int type;
    private AuthRequest request;

    CuccResultCallback(AuthRequest request, int type) {
        this.request = request;
        this.type = type;
    }

    @Override
    public final void onEvent(int event, int code, String message) {
        this.request.notifyEvent(event, code, message);
    }

    @Override
    public final void onResult(int status, String message, int code, Object result, String extra) {
        ResponseTracker.markReceived(this.request.context);
        if (status == 0) {
            // The raw result is cached before decoding, so the cache keeps the undecoded form.
            ResultCache.save(this.request.context, this.type, ResultCache.format(result, extra), g.CUCC.a());
            try {
                result = ResultDecoder.decode(this.request.context, String.valueOf(result));
                // A null decode is reported as status 1 with code 302001, and the final notify is
                // skipped.
                if (result == null) {
                    this.request.notifyResult(1, "", 302001, result, extra);
                    return;
                }
                JSONObject json = new JSONObject(String.valueOf(result));
                // For type 1 the fakeMobile key is dropped and the re-serialized JSON text
                // replaces the result.
                if (this.type == 1) {
                    json.remove("fakeMobile");
                    result = json.toString();
                }
            } catch (Exception e) {
                // deliver whatever result is at hand
            }
        }
        this.request.notifyResult(status, message, code, result, extra);
    }
}
