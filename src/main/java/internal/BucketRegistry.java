/*
 * Keeps one shared registry that maps string keys to Bucket objects. getInstance creates the
 * registry lazily. getBucket then finds or creates the bucket for a key and overwrites its maximum
 * size with the given value on every call, so the last caller's size wins.
 */
package internal;

import java.util.HashMap;
import java.util.Map;

public final class BucketRegistry {
    private static BucketRegistry instance;

    private volatile Map<String, Bucket> buckets = new HashMap<>();


    private BucketRegistry() {
    }

    /**
     * @return 获取单例
     */
    public static BucketRegistry getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * @param str 键
     * @return 获取 str 对应的数据，没有则创建
     */
    private synchronized Bucket getOrCreate(final String str) {
        if(!buckets.containsKey(str)) {
            Bucket bucket = new Bucket();
            buckets.put(str, bucket);
        }
        return buckets.get(str);
    }

    /**
     * 加锁创建单例
     */
    private static void createInstance() {
        synchronized (BucketRegistry.class) {
            // Rechecked under the lock so that two threads which both saw null create only one
            // registry.
            if (instance == null) {
                instance = new BucketRegistry();
            }
        }
    }

    /**
     *
     * @param str 键
     * @param j 设置给对应数据的值
     * @return 获取 str 对应的数据
     */
    public Bucket getBucket(String str, long j) {
        Bucket bucket = getOrCreate(str);
        bucket.setMaxSize(j);
        return bucket;
    }

}
