package com.quavatro.ingkee.base.utils.guava;

import app.ValueSupplier;

/**
 * Suppliers that wrap another one: a fixed value, a value computed once, and a supplier read under a lock.
 */
public final class Suppliers {

    private Suppliers() {
    }

    /** Always returns the given instance. */
    public static <T> ValueSupplier<T> ofInstance(final T instance) {
        return () -> instance;
    }

    /** Asks the delegate on the first get only and returns that value from then on. */
    public static <T> ValueSupplier<T> memoize(final ValueSupplier<T> delegate) {
        return new ValueSupplier<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }

    /** Reads the delegate while holding this supplier's lock. */
    public static <T> ValueSupplier<T> synchronizedSupplier(final ValueSupplier<T> delegate) {
        return new ValueSupplier<T>() {
            @Override
            public T get() {
                synchronized (this) {
                    return delegate.get();
                }
            }
        };
    }
}
