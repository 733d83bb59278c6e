/*
 * Helpers for the RTT reports: an add to a size-capped queue, a network availability check, and
 * two-decimal number formatting.
 */
package o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.quavatro.ingkee.logger.IKLog;

import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RttUtils {
    private static DecimalFormat decimalFormat = null;

    /**
     * Drops the oldest element before adding once the queue is full. For example, with maxSize 3
     * and a, b, c queued, adding d polls a and leaves b, c, d. Null data, a null queue or a
     * non-positive maxSize make the call do nothing.
     */
    public static <T> void addBounded(T data, ConcurrentLinkedQueue<T> deque, int maxSize) {
        if (data != null && deque != null && maxSize > 0) {
            if (deque.size() >= maxSize) {
                deque.poll();
            }
            deque.add(data);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null.");
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the service is missing, the network is assumed to be available.
        if (connectivityManager == null) {
            IKLog.i("connectivityManager is null.");
            return true;
        }
        // On API 23 and above, the active network must have the validated capability; no active
        // network or no capabilities means unavailable.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = null;
            if (network != null) {
                networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            }
            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Below API 23, a null NetworkInfo counts as available, unlike the newer path, where no
        // network means unavailable.
        return networkInfo == null || (networkInfo.isConnected() && networkInfo.isAvailable());
    }

    public static String formatValue(double value) {
        try {
            // Created on first use and then shared; "#0.00" turns 0.5 into "0.50" and 3.14159 into
            // "3.14", and the decimal separator follows the default locale.
            if (decimalFormat == null) {
                decimalFormat = new DecimalFormat("#0.00");
            }
            return decimalFormat.format(value);
        } catch (Exception e) {
            // Falls back to the plain Double text if formatting throws.
            return String.valueOf(value);
        }
    }
}
