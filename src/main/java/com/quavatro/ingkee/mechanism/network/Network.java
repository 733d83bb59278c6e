/*
 * Reads the active network from ConnectivityManager and maps it to a Networks.NetworkType. It
 * checks the connection first, then Wi-Fi, then the telephony subtype.
 */
package com.quavatro.ingkee.mechanism.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quavatro.ingkee.base.utils.android.Networks;

/**
 * The kind of network the phone is on now: none, Wi-Fi, or the mobile generation of its network subtype.
 */
public final class Network {
    private Network() {
    }

    public static Networks.NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return Networks.NetworkType.DISCONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return Networks.NetworkType.WIFI;
        }
        // Any connected network other than Wi-Fi is classed by its subtype alone: for example,
        // NETWORK_TYPE_HSPAP gives $3G and NETWORK_TYPE_LTE gives $4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return Networks.NetworkType.$2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return Networks.NetworkType.$3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return Networks.NetworkType.$4G;
            // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN, gives UNKNOWN rather
            // than a generation.
            default:
                return Networks.NetworkType.UNKNOWN;
        }
    }
}
