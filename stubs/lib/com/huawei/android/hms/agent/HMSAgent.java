// Stand-in for Huawei's HMSAgent (com.huawei.android.hms.agent, a vendor SDK not on Maven Central): connects the
// app to the HMS core and asks it for the push token, which the HMS service then sends to the app's PushReceiver.
// No HMS core is on this device: init answers false and no token is ever sent by itself.
package com.huawei.android.hms.agent;

import android.app.Application;

public final class HMSAgent {

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        return false;
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken() {
        }
    }
}
