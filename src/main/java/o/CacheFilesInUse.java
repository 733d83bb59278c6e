package o;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The cache files in use, which CacheTrimmer's trim keeps; nothing in the tree marks a file in use, so the
 * trim keeps none.
 */
public final class CacheFilesInUse {
    private static final CacheFilesInUse INSTANCE = new CacheFilesInUse();
    private final Set<String> inUse = Collections.synchronizedSet(new HashSet<String>());

    public static CacheFilesInUse getInstance() {
        return INSTANCE;
    }

    public boolean isInUse(String path) {
        return inUse.contains(path);
    }
}
