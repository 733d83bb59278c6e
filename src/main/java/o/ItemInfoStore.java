/*
 * Records, per RecyclerView ViewHolder, the ItemHolderInfo captured before and after layout plus
 * appear and disappear marks, and maps long keys to holders. Records come from and return to a
 * static InfoRecord pool. Setters create a record on first use and OR in a flag. The pop methods
 * clear one flag and drop the record once neither PRE nor POST remains. process drains every
 * record into a ProcessCallback, choosing the call by flag combination.
 */
package o;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public class ItemInfoStore {
    /**
     * Each flag is its own bit, so a record can carry any combination; FLAG_PRE_AND_POST is 4|8 =
     * 12.
     */
    private static final int FLAG_APPEAR = 1;
    private static final int FLAG_DISAPPEARED = 2;
    private static final int FLAG_PRE = 4;
    private static final int FLAG_POST = 8;
    private static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;

    /**
     * One record per holder; every setter reuses an existing record, so flags from different steps
     * accumulate on it.
     */
    final ArrayMap<androidx.recyclerview.widget.RecyclerView.ViewHolder, InfoRecord>
            infoMap = new ArrayMap<>();
    /**
     * Keyed by a long; putting a key again replaces the holder stored for it.
     */
    final LongSparseArray<androidx.recyclerview.widget.RecyclerView.ViewHolder> keyIds
            = new LongSparseArray<>();
    /**
     * Drops all entries without recycling their records back to the pool.
     */
    public void clear() {
        infoMap.clear();
        keyIds.clear();
    }
    public void setPreInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(viewHolder, record);
        }
        record.preInfo = info;
        record.flags |= FLAG_PRE;
    }
    public boolean isAdded(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        final InfoRecord record = infoMap.get(viewHolder);
        return record != null && (record.flags & FLAG_APPEAR) != 0;
    }
    public androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        return popFromLayoutStep(viewHolder, FLAG_PRE);
    }
    public androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        return popFromLayoutStep(viewHolder, FLAG_POST);
    }
    /**
     * Example: a record with PRE|POST (12) loses PRE on popPreInfo and stays as 8; popPostInfo
     * then clears it to 0 and it is removed. With APPEAR|PRE (5), popping PRE leaves 1, which has
     * no PRE or POST bit, so the record and its APPEAR mark are dropped.
     */
    private androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo popFromLayoutStep(androidx.recyclerview.widget.RecyclerView.ViewHolder
                                                                                                           viewHolder, int flag) {
        int index = infoMap.indexOfKey(viewHolder);
        // Unknown holders, and records without the requested flag, return null and leave the store
        // unchanged.
        if (index < 0) {
            return null;
        }
        final InfoRecord record = infoMap.valueAt(index);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            // The info is read into a local before recycle, which nulls the record's fields.
            final androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre/post anymore, remove information
            if ((record.flags & (FLAG_PRE | FLAG_POST)) == 0) {
                infoMap.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }
    public void putKeyId(long key, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        keyIds.put(key, viewHolder);
    }
    public void setDisappearedInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget
            .RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(viewHolder, record);
        }
        // Sets DISAPPEARED and preInfo but not the PRE bit, so hasPreInfo and popPreInfo ignore
        // this info; only process reads it.
        record.flags |= FLAG_DISAPPEARED;
        record.preInfo = info;
    }
    public boolean hasPreInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        final InfoRecord record = infoMap.get(viewHolder);
        return record != null && (record.flags & FLAG_PRE) != 0;
    }
    public androidx.recyclerview.widget.RecyclerView.ViewHolder getViewHolder(long key) {
        return keyIds.get(key);
    }
    public void setPostInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(viewHolder, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }
    public void setAdded(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(viewHolder, record);
        }
        record.flags |= FLAG_APPEAR;
    }
    /**
     * Only the APPEAR bit is cleared; pre and post info stay, and a holder with no record is
     * ignored.
     */
    public void clearAdded(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        final InfoRecord record = infoMap.get(viewHolder);
        if (record == null) {
            return;
        }
        record.flags &= ~FLAG_APPEAR;
    }
    // Removes every record, hands it to the callback according to its flags and recycles it.
    public void process(ProcessCallback callback) {
        // Walks from the end because removeAt shifts later entries down; going backward keeps the
        // remaining lower indices valid, and the map is empty afterwards.
        for (int index = infoMap.size() - 1; index >= 0; index--) {
            final androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = infoMap.keyAt(index);
            final InfoRecord record = infoMap.removeAt(index);
            // Branch order decides overlaps: APPEAR with DISAPPEARED counts as appeared whatever
            // infos are present.
            if ((record.flags & (FLAG_APPEAR | FLAG_DISAPPEARED)) == (FLAG_APPEAR | FLAG_DISAPPEARED)) {
                callback.processAppeared(viewHolder);
            } else if ((record.flags & FLAG_APPEAR) != 0) {
                // APPEAR with a preInfo, e.g. flags 13 (APPEAR|PRE|POST), becomes persistent with
                // both infos; without one it is a plain appearance.
                if (record.preInfo == null) {
                    callback.processAppeared(viewHolder);
                } else {
                    callback.processPersistent(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & (FLAG_PRE_AND_POST | FLAG_DISAPPEARED)) == (FLAG_PRE_AND_POST | FLAG_DISAPPEARED)) {
                callback.processRemoved(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE_AND_POST) == FLAG_PRE_AND_POST) {
                callback.processChanged(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE) != 0) {
                callback.processPersistent(viewHolder, record.preInfo, null);
            } else if ((record.flags & FLAG_POST) != 0) {
                callback.processRemoved(viewHolder, record.preInfo, record.postInfo);
            }
            InfoRecord.recycle(record);
        }
    }
    /**
     * Scans keyIds from the end and removes only the first matching entry found, so a holder
     * stored under two keys keeps the other; its record, if any, is recycled.
     */
    public void removeViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        for (int i = keyIds.size() - 1; i >= 0; i--) {
            if (holder == keyIds.valueAt(i)) {
                keyIds.removeAt(i);
                break;
            }
        }
        final InfoRecord info = infoMap.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }
    /**
     * Empties the shared pool, which affects every ItemInfoStore since the pool is static.
     */
    public void clearPool() {
        InfoRecord.drainPool();
    }

    public void onViewRemoved(androidx.recyclerview.widget.RecyclerView.ViewHolder vh) {
        clearAdded(vh);
    }

    public interface ProcessCallback {
        void processChanged(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo preInfo, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
        void processPersistent(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo preInfo, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
        void processRemoved(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo preInfo, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
        void processAppeared(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Pooled flag-plus-infos holder; the private constructor forces creation through obtain.
     */
    static class InfoRecord {
        private InfoRecord() {
        }

        static InfoRecord obtain() {
            InfoRecord record = POOL.acquire();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Clears all fields before release so a reused record starts at flags 0 with no stale
         * infos; callers must not touch the record afterwards.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            POOL.release(record);
        }

        static void drainPool() {
            while (POOL.acquire() != null) {
            }
        }

        int flags;
        androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        /**
         * Static, so one pool built with a size argument of 20 is shared by all stores.
         */
        static ObjectPools.Pool<InfoRecord> POOL = new ObjectPools.SimplePool<>(20);
    }
}
