// Stand-in for OPPO / HeyTap push's PushAdapter (com.heytap.mcssdk.callback, not on Maven Central): a PushCallback
// whose answers do nothing until overridden.
package com.heytap.mcssdk.callback;

public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int responseCode, String registerID) {
    }

    @Override
    public void onUnRegister(int responseCode) {
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
    }
}
