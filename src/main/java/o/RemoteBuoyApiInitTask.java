package o;

import android.content.Context;

public class RemoteBuoyApiInitTask extends InitTask {
    protected Context context;
    protected boolean enabled;

    public RemoteBuoyApiInitTask(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public void run(final TaskListener listener) {
        String TAG = "RemoteBuoyApiInitTask";
        BuoyLog.log(TAG, "start to run RemoteApiInitTask");
        BuoyApiClient.getInstance().init(context, enabled, new InitCallback() {
            @Override
            public void onInitResult(int errorCode, String errorMsg) {
                BuoyLog.log(TAG, "BuoyServiceApiClient init:" + errorCode);
                if (errorCode == 0) {
                    listener.onSuccess(errorCode, errorMsg);
                }else {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    static class InitCallback implements BuoyApiClient.InitListener {
        @Override
        public void onInitResult(int errorCode, String errorMsg) {
        }
    }
}
