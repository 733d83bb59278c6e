/*
 * Produces short text labels for the network in use. getNetworkTypeName maps a caller-supplied
 * code to a label, and for code 5 it asks the system through getNetworkType. getNetworkType checks
 * the active connection through ConnectivityManager. For a mobile link with no proxy host, it goes
 * on to getMobileNetworkType, which maps TelephonyManager codes to 2G, 3G or 4G.
 */
package o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkTypeHelper {
    /**
     * Codes not listed here return an empty string.
     */
    public static String getNetworkTypeName(int netWorkType, Context context) {
        String networkType = "";
        switch (netWorkType) {
            case 2:
                networkType = "Cmwap";
                break;
            case 3:
                networkType = "ctwap";
                break;
            case 4:
                networkType = "GPRS";
                break;
            case 5:
                // Any answer other than 4G becomes 3G, including WIFI, WAP, UNKNOWN, 2G and null.
                // For example, a 2G answer is reported as "3G". Calling equalsIgnoreCase on the
                // literal keeps a null result from throwing.
                String tmp = getNetworkType(context);
                if ("4G".equalsIgnoreCase(tmp)) {
                    tmp = "4G";
                } else {
                    tmp = "3G";
                }
                networkType = tmp;
                break;
            case 6:
            case 7:
                networkType = "wifi";
                break;
        }
        return networkType;
    }

    /**
     * Error cases come back as ordinary strings rather than exceptions. A connected network that
     * is neither WIFI nor MOBILE returns null.
     */
    public static String getNetworkType(Context context) {
        String networkName = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connManager == null) {
            return "ConnectivityManager not found";
        }
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "UNKNOWN";
        }
        String typeName = networkInfo.getTypeName();
        if (typeName.equalsIgnoreCase("WIFI")) {
            return "WIFI";
        }
        if (typeName.equalsIgnoreCase("MOBILE")) {
            // A non-empty default proxy host is reported as WAP without asking the telephony
            // service.
            String proxyHost = Proxy.getDefaultHost();
            if (TextUtils.isEmpty(proxyHost)) {
                networkName = getMobileNetworkType(context);
            } else {
                networkName = "WAP";
            }
        }
        return networkName;
    }

    private static String getMobileNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        if (tm == null) {
            return "TM==null";
        }
        // Codes 13 and anything above 15 fall to the default and are reported as "4G". For
        // example, 11 gives "2G" and 15 gives "3G".
        switch (tm.getNetworkType()) {
            case 0:
                return "UNKNOWN";
            case 1:
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "2G";
            case 5:
            case 6:
                return "3G";
            case 7:
                return "2G";
            case 8:
            case 9:
            case 10:
                return "3G";
            case 11:
                return "2G";
            case 12:
            case 14:
            case 15:
                return "3G";
            default:
                return "4G";
        }
    }
}
