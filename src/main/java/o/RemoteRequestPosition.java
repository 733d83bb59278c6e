/*
 * Sends a stored request through the shared buoy service client and reports the outcome to the
 * TaskResultCallback passed to onCaptured.
 */
package o;

import com.huawei.gamebox.plugin.gameservice.service.RequestInfo;

public class RemoteRequestPosition extends PositionCallback {
    protected RequestInfo requestInfo;

    public RemoteRequestPosition(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public void onCaptured(final TaskResultCallback callback) {
        HiLogger.i("RemoteBuoyRequestTask", "start to run RemoteApiRequestTask");
        buoy.BuoyServiceApiClient.getInstance().request(this.requestInfo, new EmptyCallback() {
            @Override
            public void onResult(int resultCode, String resultDesc) {
                // Only result code 0 counts as success; every other code goes to onFailure along
                // with its description.
                if (resultCode == 0) {
                    callback.onSuccess(resultCode, resultDesc);
                } else {
                    callback.onFailure(resultCode, resultDesc);
                }
            }
        });
    }

    /**
     * A no-op handler, which lets the anonymous subclass above override just onResult.
     */
    static class EmptyCallback implements buoy.BuoyServiceApiClient.ResponseHandler {
        @Override
        public void onResult(int resultCode, String resultDesc) {
        }
    }
}
