/*
 * Keeps one HostListStore per slot, created on first use and cached in a static map;
 * updateSlotHosts pushes each slot's address list from the given map into its store.
 */
package o;

import android.annotation.SuppressLint;

import com.quavatro.ingkee.logger.IKLog;
import com.wellara.conn.core.ServerAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotHostManager {

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, HostListStore> slotStores = new HashMap<>();

    private SlotHostManager() {
    }

    private static String slotKey(int slot) {
        if (!EnvConfig.isTestEnv()) {
            // Slot 3 in the public environment gives key inke.conn.sa.host.Public_slot3; the test
            // environment uses a Test_slot key instead.
            return "inke.conn.sa.host.Public_slot" + slot;
        }
        return "inke.conn.sa.host.Test_slot" + slot;
    }

    private static HostListStore getSlotStore(int slot) {
        // The class lock guards the shared HashMap so concurrent callers get a single store per
        // slot.
        synchronized (SlotHostManager.class) {
            HostListStore store = slotStores.get(slot);
            if (store == null) {
                store = new HostListStore(slotKey(slot));
                slotStores.put(slot, store);
            }
            return store;
        }
    }

    public static void updateSlotHosts(Map<Integer, List<ServerAddress>> hosts) {
        IKLog.i("更新Sa Host: %s", hosts);
        for (Map.Entry<Integer, List<ServerAddress>> entry : hosts.entrySet()) {
            Integer slot = entry.getKey();
            List<ServerAddress> ips = entry.getValue();
            SlotHostManager.getSlotStore(slot).update(ips);
        }
    }
}
