package o;

/**
 * Which value of a switch counts (ServiceInfoManager.getSwitch): its "switch" value once the hosts are set
 * (the server's host setting, or the one kept from it), its "default" value before.
 */
public final class ServiceSwitchConfig {
    private static final ServiceSwitchConfig INSTANCE = new ServiceSwitchConfig();

    public static ServiceSwitchConfig getInstance() {
        return INSTANCE;
    }

    private ServiceSwitchConfig() {
    }

    public boolean isEnabled() {
        return HostConfig.getInstance().isLoaded();
    }
}
