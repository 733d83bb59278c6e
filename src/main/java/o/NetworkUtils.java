/*
 * Reports whether an active network is available, returning a boxed Boolean and falling back to
 * true when the system state cannot be read.
 */
package o;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static Boolean isNetworkAvailable() {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService("connectivity");
            if (connectivityManager == null) {
                return Boolean.FALSE;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) ? Boolean.FALSE : Boolean.TRUE;
        } catch (Exception e) {
            // Assume a connection when the state cannot be read
            return Boolean.TRUE;
        }
    }
}
