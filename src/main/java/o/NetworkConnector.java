/*
 * Asks the system for a cellular network with internet capability and hands a callback, built from
 * this instance and the URL, to that request. getConnection busy-polls the connection field for up
 * to two seconds and returns it once it is non-null. This class never assigns that field itself,
 * so the result depends on code outside it, such as the callback.
 */
package o;

import common.DebugConfig;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 这个类提供蜂窝网络预请求
 **/
@SuppressLint("NewApi")
public class NetworkConnector {
    private final static String  TAG   = "com.sdk.base.framework.a.a";
    private static Boolean                debug           = DebugConfig.enabled;
    /**
     * Static, so each new instance replaces the callback kept from the previous one.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Volatile, so a write made on another thread becomes visible to the polling loop in
     * getConnection.
     */
    volatile HttpURLConnection connection;

    public NetworkConnector(final Context context, URL url) {
        try {
            final ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkRequest request = builder.build();
            networkCallback = new CellularNetworkCallback(this, url);
            cmgr.requestNetwork(request, networkCallback);
        } catch (Exception e) {
            SimpleLruCache.logError(TAG, e.toString(), debug);
        }

    }

    /**
     * 等待2s以获取连接
     *
     * @return HttpURLConnection，超时未获取到时为 null
     */
    public final HttpURLConnection getConnection() {
        ConnectionTimeout timeout = new ConnectionTimeout(this, 2000L);

        // 未超时前持续轮询，拿到connection即返回
        while (!timeout.isExpired()) {
            // Reads the field once into a local, so the null check and the return use the same
            // value.
            HttpURLConnection connection = this.connection;
            if (connection != null) {
                return connection;
            }
        }

        // Reached when no connection appeared within the 2000 ms window.
        return null;
    }
}
