package o;

import android.net.ConnectivityManager;
import android.net.Network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** o/NetworkConnector's request for the cellular network: once it is there, opens the connection to the url over it. */
class CellularNetworkCallback extends ConnectivityManager.NetworkCallback {
    private final NetworkConnector connector;
    private final URL url;

    CellularNetworkCallback(NetworkConnector connector, URL url) {
        this.connector = connector;
        this.url = url;
    }

    @Override
    public void onAvailable(Network network) {
        try {
            connector.connection = (HttpURLConnection) network.openConnection(url);
        } catch (IOException e) {
            SimpleLruCache.logError("com.sdk.base.framework.a.a", e.toString(), common.DebugConfig.enabled);
        }
    }
}
