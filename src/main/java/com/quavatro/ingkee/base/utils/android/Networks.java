/*
 * Static helpers that read the active network from the shared connectivity manager and report
 * whether it is connected.
 */
package com.quavatro.ingkee.base.utils.android;

import android.net.NetworkInfo;

import o.AppContextHolder;

public class Networks {

    public static NetworkInfo getNetworkInfo() {
        return AppContextHolder.getConnectivityManager().getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getNetworkInfo();
        // Returns false when there is no active network.
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    public static enum NetworkType {
        DISCONNECTED,
        $2G,
        $3G,
        $4G,
        UNKNOWN,
        WIFI
    }

}
