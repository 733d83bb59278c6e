/*
 * Enum singleton that passes download-task reads and writes to one DownloadDao. Every method takes
 * the same ReentrantLock around its DAO call and releases it in finally, so calls from different
 * threads never overlap. The lock is released even when the DAO throws.
 */
package com.quavatro.ingkee.network.download;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import o.DownloadDao;
import o.DownloadTask;

public enum DownloadDBManager {
    INSTANCE;
    /**
     * One lock for all operations, so a read can never interleave with a write.
     */
    private Lock mLock = new ReentrantLock();
    private DownloadDao infoDao = new DownloadDao();

    public DownloadTask get(String id) {
        mLock.lock();
        try {
            return infoDao.queryByKey(id);
        } finally {
            mLock.unlock();
        }
    }

    public List<DownloadTask> getAll() {
        mLock.lock();
        try {
            // The list is returned after the lock is released, so callers use it without holding
            // the lock.
            return infoDao.queryAll();
        } finally {
            mLock.unlock();
        }
    }

    public DownloadTask replace(DownloadTask info) {
        mLock.lock();
        try {
            infoDao.replace(info);
        } finally {
            mLock.unlock();
        }

        // Returns the same object it was given, so calls can be chained.
        return info;
    }

    public void delete(String id) {
        mLock.lock();
        try {
            infoDao.deleteByKey(id);
        } finally {
            mLock.unlock();
        }
    }

    public void create(DownloadTask info) {
        mLock.lock();
        try {
            infoDao.create(info);
        } finally {
            mLock.unlock();
        }
    }

    public void update(DownloadTask info) {
        mLock.lock();
        try {
            infoDao.update(info);
        } finally {
            mLock.unlock();
        }
    }

    public boolean clear() {
        mLock.lock();
        try {
            // True only when deleteAll reports at least one removed row; an empty table gives
            // false.
            return infoDao.deleteAll() > 0;
        } finally {
            mLock.unlock();
        }
    }
}
