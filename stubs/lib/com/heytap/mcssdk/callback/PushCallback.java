// Stand-in for OPPO / HeyTap push's PushCallback (com.heytap.mcssdk.callback, not on Maven Central): the push
// service's answers to the app.
package com.heytap.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
