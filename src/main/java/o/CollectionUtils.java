package o;

import java.util.Collection;

/**
 * Collection checks shared by the photo selector, the connection hosts and the module list.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * True when the collection is null or holds nothing.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
