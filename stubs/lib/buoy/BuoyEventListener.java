// Stand-in for the Huawei game buoy SDK's event listener (vendor code, not on Maven Central): hears one buoy event.
package buoy;

public interface BuoyEventListener {
    void onEvent();
}
