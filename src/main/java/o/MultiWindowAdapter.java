/*
 * Lazily created shared instance that guards Huawei HwMultiWindowEx calls by the EMUI API level in
 * EmuiInfo.current. Every public call except getInstance first runs isSupported, which logs and
 * returns false below level 14, so the SDK is reached only on newer EMUI. registerListener hands a
 * new listener to HwMultiWindowEx and keeps it in this instance's list; that listener only logs
 * when it receives null StateData.
 */
package o;

import com.huawei.android.app.HwMultiWindowEx;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowAdapter {
    private static MultiWindowAdapter instance;
    private List<HwMultiWindowEx.StateChangeListener> listeners;

    public MultiWindowAdapter() {
        listeners = new ArrayList<>();
    }

    public static MultiWindowAdapter getInstance() {
        // Locking on the class makes concurrent first calls share one instance.
        synchronized (MultiWindowAdapter.class) {
            if (instance == null) {
                instance = new MultiWindowAdapter();
            }
            return instance;
        }
    }

    /**
     * 判断是否处于多窗口模式下
     */
    public boolean isInMultiWindowMode() {
        if (!isSupported()) {
            HiLogger.w("MultiWindowAdapter",
                    "get isInMultiWindowMode failed, not support multi window mode");
            return false;
        }
        return HwMultiWindowEx.isInMultiWindowMode();
    }
    public void registerListener(final Callback callback) {
        if (!isSupported()) {
            HiLogger.w("MultiWindowAdapter",
                    "register failed, not support multi window mode");
            return;
        }
        HwMultiWindowEx.StateChangeListener StateChangeListener = new HwMultiWindowEx.StateChangeListener() {
            public void onStateChanged(HwMultiWindowEx.StateData stateData) {
                if (stateData == null) {
                    HiLogger.e("MultiWindowAdapter", "input data is null");
                }
            }
        };
        HwMultiWindowEx.setStateChangeListener(StateChangeListener);
        // Each call creates a new listener and appends it, so the list grows by one per successful
        // registration.
        listeners.add(StateChangeListener);
    }

    public boolean isSupported() {
        // The threshold is inclusive: level 14 passes and level 13 fails.
        if (EmuiInfo.current.apiLevel < 14) {
            HiLogger.i("MultiWindowAdapter", "emui version do not support hwsdk");
            return false;
        }
        return true;
    }

    interface Callback {


    }
}
