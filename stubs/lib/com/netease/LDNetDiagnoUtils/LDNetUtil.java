/*
 * Stand-in for NetEase's LDNetDiagnoService library (com.netease.LDNetDiagnoUtils.LDNetUtil), which no
 * registry serves: only the member the app calls, the name of the mobile carrier.
 */
package com.netease.LDNetDiagnoUtils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class LDNetUtil {

    public static String getMobileOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
