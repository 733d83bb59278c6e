/*
 * Initializes the BuoyServiceApiClient singleton with a context and enable flag, then reports the
 * outcome to the given TaskResultCallback.
 */
package o;

import android.content.Context;

public class RemoteBuoyApiInitTask extends PositionCallback {
    protected Context context;
    protected boolean enabled;

    public RemoteBuoyApiInitTask(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public void onCaptured(final TaskResultCallback listener) {
        String TAG = "RemoteBuoyApiInitTask";
        HiLogger.i(TAG, "start to run RemoteApiInitTask");
        buoy.BuoyServiceApiClient.getInstance().init(context, enabled, new InitCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg) {
                HiLogger.i(TAG, "BuoyServiceApiClient init:" + errorCode);
                // Error code 0 counts as success; any other code, with its message, goes to
                // onFailure.
                if (errorCode == 0) {
                    listener.onSuccess(errorCode, errorMsg);
                }else {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * No-op base handler that the anonymous callback in onCaptured overrides.
     */
    static class InitCallback implements buoy.BuoyServiceApiClient.ResponseHandler {
        @Override
        public void onResult(int errorCode, String errorMsg) {
        }
    }
}
