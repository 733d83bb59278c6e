// Stand-in for the Huawei game buoy SDK's account-switch listener (vendor code, not on Maven Central): told when the
// game service switched the game's sub-account.
package buoy;

public interface SwitchGameAccountListener {
    void notifySwitchGameAccount();
}
