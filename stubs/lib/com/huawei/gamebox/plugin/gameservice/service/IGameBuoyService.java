// Stand-in for the Huawei game service's IGameBuoyService (com.huawei.gamebox.plugin.gameservice.service, an AIDL
// interface of a vendor SDK not on Maven Central). No game service runs on this device: a binder that is not a local
// game service gives no service (null), which its caller reports as not available.
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IGameBuoyService {

    void request(RequestInfo info, ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IGameBuoyService {
        public static IGameBuoyService asInterface(IBinder binder) {
            return binder instanceof IGameBuoyService ? (IGameBuoyService) binder : null;
        }
    }
}
