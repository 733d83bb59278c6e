/*
 * Keeps up to maxSize recent message ids in descending order so that repeats can be detected. add
 * reports whether the id was already held, and first gives the largest id held. Both methods
 * synchronize on the instance.
 */
package o;

import java.util.Collections;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

import common.CommonUtils;

/**
 * 消息去重
 */
public class RecentIdSet {
    /**
     * 最近的消息id，倒序排序，超过maxSize时移除最小的id
     */
    final SortedSet<Long> ids;

    private final int maxSize;

    public RecentIdSet(int maxSize) {
        CommonUtils.checkArgument(maxSize > 0);
        ids = new TreeSet<>(Collections.reverseOrder());
        this.maxSize = maxSize;
    }

    public boolean add(long id) {
        synchronized (this) {
            if (ids.contains(id)) {
                return true;
            }
            ids.add(id);
            if (ids.size() > maxSize) {
                // With reverse ordering, last() is the smallest id. For maxSize 2 holding {9, 5},
                // adding 7 evicts 5. Adding 3 to {9, 7} inserts it and removes it at once, yet
                // still returns false.
                Long minId = ids.last();
                ids.remove(minId);
            }
        }
        return false;
    }

    public Optional<Long> first() {
        synchronized (this) {
            if (ids.isEmpty()) {
                return Optional.empty();
            }
            return Optional.of(ids.first());
        }
    }
}
