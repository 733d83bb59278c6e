package o;

/**
 * The device's state as the app's views read it. Nothing in the tree fixes a view's visibility, so none is fixed.
 */
public class DeviceState {

    private static final DeviceState INSTANCE = new DeviceState();

    public static DeviceState getInstance() {
        return INSTANCE;
    }

    public boolean isVisibilityFixed() {
        return false;
    }
}
