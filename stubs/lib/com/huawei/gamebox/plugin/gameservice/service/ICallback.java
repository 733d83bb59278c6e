// Stand-in for the Huawei game service's ICallback (com.huawei.gamebox.plugin.gameservice.service, an AIDL interface
// of a vendor SDK not on Maven Central): how the game service answers the app. No game service runs on this device.
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.RemoteException;

public interface ICallback {

    void onInit(int errCode) throws RemoteException;

    void response(String method, String response) throws RemoteException;

    void openView(String url) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
    }
}
