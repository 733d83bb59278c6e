/*
 * Background service with static accessors for the network manager, network client and upload
 * manager. The manager and client accessors first start this service when it is missing from the
 * running-service list. After that they create their singleton once and keep it in a static field.
 * onBind returns null, so the service can only be started, not bound.
 */
package com.quavatro.ingkee.network.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

import o.AppContextHolder;
import o.UploadManager;
import internal.NetworkClient;
import internal.NetworkManager;

public class NetworkService extends Service {
    private static NetworkManager managerInstance;
    private static NetworkClient clientInstance;

    public static NetworkManager getManager() {
        Context context = AppContextHolder.getContext();
        // Starting the service again while it runs is avoided by asking the ActivityManager first.
        if (!isServiceRunning(context)) {
            context.startService(new Intent(context, NetworkService.class));
        }
        // Created lazily on first call and then reused for the life of the process.
        if (managerInstance == null)
            managerInstance = NetworkManager.getInstance();
        return managerInstance;
    }

    public static NetworkClient getClient() {
        Context context = AppContextHolder.getContext();
        if (!isServiceRunning(context)) {
            context.startService(new Intent(context, NetworkService.class));
        }
        if (clientInstance == null) {
            clientInstance = NetworkClient.getInstance();
        }
        return clientInstance;
    }

    /**
     * Unlike the other accessors, this one does not start the service.
     */
    public static UploadManager getUploadManager() {
        return UploadManager.getInstance();
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext 上下文
     * @return 服务是否运行
     */
    public static boolean isServiceRunning(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on how many running services are returned.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            // Matches on the full class name, so only this exact service class counts as running.
            if (serviceList.get(i).service.getClassName().equals(NetworkService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
