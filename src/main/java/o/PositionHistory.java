/*
 * Persists a list of id/value entries in a single string preference and keeps an in-memory copy.
 * savePositions encodes the entries as "id:value;" pairs, writes them, and then replaces the
 * cache. getPositions returns the cache when it is set. Otherwise it parses the stored string,
 * drops entries that fail to parse, and caches a non-empty result. Only the cache is guarded by
 * the instance lock; storage reads and writes are not.
 */
package o;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import common.Chain;
import common.Iterables;

public class PositionHistory {
    private List<PositionEntry> cachedPositions;

    private final Prefs.StringPref storage;

    PositionHistory(String key) {
        storage = Prefs.stringPref(key, "");
    }

    // Stored as "id:value;id:value;..."
    public void savePositions(List<PositionEntry> positions) {
        StringBuilder sb = new StringBuilder();
        for (PositionEntry pos : positions) {
            String entry = toEntry(pos);
            if (!TextUtils.isEmpty(entry)) {
                sb.append(entry).append(";");
            }
        }
        // An empty list writes nothing and leaves the old stored string and cache in place.
        if (sb.length() <= 0) {
            return;
        }
        storage.set(sb.toString());
        synchronized (this) {
            // The cache holds the caller's list itself, so later changes the caller makes to that
            // list show up in getPositions.
            cachedPositions = positions;
        }
    }

    private String toEntry(PositionEntry data) {
        return data.id + ":" + data.value;
    }

    /**
     * Returns null unless the text splits into exactly two parts with a non-empty id and a
     * positive integer; for example, "a:3" gives (a, 3), while "a:0", "a" and "a:x" give null.
     */
    private PositionEntry parseEntry(String data) {
        try {
            String[] a = data.split(":");
            Preconditions.checkState(a.length == 2);
            String id = a[0];
            Preconditions.checkState(!TextUtils.isEmpty(id));
            int rand = Integer.parseInt(a[1]);
            Preconditions.checkState(rand > 0);
            return new PositionEntry(id, rand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    List<PositionEntry> getPositions() {
        synchronized (this) {
            if (cachedPositions != null) {
                return cachedPositions;
            }
        }

        String data = storage.get();
        if (TextUtils.isEmpty(data)) {
            return Collections.emptyList();
        }

        List<PositionEntry> positions = Chain.of(data.split(";"))
                .map(s -> parseEntry(s))
                .filter(Iterables.notNull())
                .toList();

        synchronized (this) {
            // An empty result is not cached, so the next call reads and parses the stored string
            // again.
            if (!CollectionUtils.isEmpty(positions)) {
                cachedPositions = positions;
            }
        }
        return positions;
    }
}
