// Stand-in for vivo push's PushClient (com.vivo.push, not on Maven Central): starts the vivo push service and turns
// push on; the register id then comes to the app's OpenClientPushMessageReceiver. No vivo push service runs here:
// nothing is started and there is no register id.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
    }

    public String getRegId() {
        return null;
    }

    public interface IPushActionListener {
        void onStateChanged(int state);
    }
}
