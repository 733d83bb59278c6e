package o;

import com.quavatro.ingkee.mechanism.network.Network;

public class NetworkChecker {

    /**
     * Checks through Network using the app-wide context from AppContextHolder.
     */
    public boolean isAvailable() {
        return Network.isAvailable(AppContextHolder.getContext());
    }
}
