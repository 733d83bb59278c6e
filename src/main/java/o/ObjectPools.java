package o;

/**
 * Helper class for creating pools of objects.
 */
public final class ObjectPools {
  /**
   * Interface for managing a pool of objects.
   *
   * @param <T> The pooled type.
   */
  public interface Pool<T> {

    /**
     * @return An instance from the pool if such, null otherwise.
     */
    T acquire();

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return Whether the instance was put in the pool.
     *
     * @throws IllegalStateException If the instance is already in the pool.
     */
    boolean release(T instance);
  }

    /**
     * Simple (non-synchronized) pool implementation.
     *
     * @param <T> The pooled type.
     */
    public static class SimplePool<T> implements Pool<T> {

        private final Object[] pool;

        private int poolSize;

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is less than or equal to zero.
         */
        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            pool = new Object[maxPoolSize];
        }

        @Override
        @SuppressWarnings("unchecked")
        public T acquire() {
            if (poolSize > 0) {
                final int lastPooledIndex = poolSize - 1;
                T instance = (T) pool[lastPooledIndex];
                pool[lastPooledIndex] = null;
                poolSize--;
                return instance;
            }
            return null;
        }

        @Override
        public boolean release(T instance) {
            if (isInPool(instance)) {
                throw new IllegalStateException("Already in the pool!");
            }
            if (poolSize < pool.length) {
                pool[poolSize] = instance;
                poolSize++;
                return true;
            }
            return false;
        }

        private boolean isInPool(T instance) {
            for (int i = 0; i < poolSize; i++) {
                if (pool[i] == instance) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Synchronized pool implementation.
     *
     * @param <T> The pooled type.
     */
    public static class SynchronizedPool<T> extends SimplePool<T> {
      private final Object lock = new Object();

      /**
       * Creates a new instance.
       *
       * @param maxPoolSize The max pool size.
       *
       * @throws IllegalArgumentException If the max pool size is less than or equal to zero.
       */
      public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
      }

      @Override
      public T acquire() {
        synchronized (lock) {
          return super.acquire();
        }
      }

      @Override
      public boolean release(T instance) {
        synchronized (lock) {
          return super.release(instance);
        }
      }
    }
}
