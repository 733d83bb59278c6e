// Stand-in for the Huawei game buoy SDK's listener holder (vendor code, not on Maven Central): the listeners for the
// game service's "open a view" and "disconnected" events. Nothing in the app registers one, so there are none.
package buoy;

public final class BuoyListenerManager {

    private static final BuoyListenerManager INSTANCE = new BuoyListenerManager();

    private BuoyEventListener openViewListener;
    private BuoyEventListener disconnectListener;

    public static BuoyListenerManager getInstance() {
        return INSTANCE;
    }

    public BuoyEventListener getOpenViewListener() {
        return openViewListener;
    }

    public BuoyEventListener getDisconnectListener() {
        return disconnectListener;
    }
}
