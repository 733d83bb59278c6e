/*
 * Holds StoredViewModel instances by string key and clears a model whenever it is replaced or the
 * whole store is emptied.
 */
package o;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class KeyedStore {

    private final HashMap<String, StoredViewModel> entries = new HashMap<>();

    /**
     * A replaced model gets onCleared, while clear() below calls clear() on each model instead.
     */
    final void put(String key, StoredViewModel viewModel) {
        StoredViewModel oldViewModel = entries.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    public final StoredViewModel get(String key) {
        return entries.get(key);
    }

    public Set<String> keys() {
        // Returns a copy, so callers may iterate it while the store changes.
        return new HashSet<>(entries.keySet());
    }

    public final void clear() {
        for (StoredViewModel vm : entries.values()) {
            vm.clear();
        }
        entries.clear();
    }
}
