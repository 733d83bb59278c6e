package o;

import com.quavatro.ingkee.base.utils.android.Networks;

public class NetworkChecker {

    /**
     * Checks through Networks, which asks AppContextHolder's connectivity manager.
     */
    public boolean isAvailable() {
        return Networks.isNetworkAvailable();
    }
}
