/*
 * Deletes the index file kept for a storage directory. Index files live in a private,
 * non-clearable directory, and each is named by a key derived from a directory's absolute path. A
 * caller builds the object with a retention span, then passes a directory to clear. That call
 * wraps the directory in the nested item to get its key and removes the matching file if it
 * exists.
 */
package com.quavatro.ingkee.storage;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.io.File;
import java.util.concurrent.TimeUnit;

import common.FileUtil;
import common.StorageDir;
import common.StorageKeys;
import common.TimeUtil;

/**
 * 删除废弃的存储路径
 */

public class DiscardStorageClear {

    /**
     * Holds the index files and is marked non-clearable itself.
     */
    public final StorageDir storageDir = StorageDir.named("storage.clear-discard").location(StorageDir.DEFAULT_LOCATION).clearable(false).build();

    final private long retainMillis;

    public DiscardStorageClear(int retain, TimeUnit unit) {
        // Converts the retention span to milliseconds once, so 7 with TimeUnit.DAYS gives
        // 604800000.
        retainMillis =  unit.toMillis(retain);
    }


    public void clear(StorageDir externalCache) {

        // Only directories marked non-clearable go on to have their index file removed; clearable
        // ones return with nothing deleted.
        if (externalCache.isClearable()){
            return;
        }

        RegisterStorageItem registerStorageItem = new RegisterStorageItem(externalCache);

        // The file name comes from the directory's absolute path, so a given directory always maps
        // to the same index file.
        File indexFile = storageDir.getFile(registerStorageItem.getKey());

        if (indexFile.exists()) {
            FileUtil.delete(indexFile);
        }
    }


    /**
     * Records one directory's registration: its clearable flag, its absolute path, the time it was
     * registered and a record version that starts at 1.
     */
    static class RegisterStorageItem implements ProguardKeep {

        boolean clearable = true;

        String storagePath = "";

        long lastRegisterTime = TimeUtil.currentTime();

        int version = 1;

        RegisterStorageItem(StorageDir storage) {
            this.clearable = storage.isClearable();
            this.storagePath = storage.getDir().getAbsolutePath();
            this.lastRegisterTime = TimeUtil.currentTime();
        }


        public String getKey() {
            return StorageKeys.keyOf(storagePath);
        }

        @Override
        public String toString() {
            return "RegisterStorageItem{" +
                    "clearable=" + clearable +
                    ", storagePath='" + storagePath + '\'' +
                    ", lastRegisterTime=" + lastRegisterTime +
                    ", version=" + version +
                    '}';
        }
    }
}
