/*
 * A value pair of an Executor and a Handler. The constructor refuses a null for either one, and
 * equals, hashCode and toString are built from just these two fields, so two pairs with equal
 * parts are interchangeable.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * What AutoValue would generate for {@link ExecutorHandlerPair} (the build runs no annotation processor).
 */
final class AutoValue_ExecutorHandlerPair extends ExecutorHandlerPair {
    private final Executor executor;
    private final Handler handler;

    AutoValue_ExecutorHandlerPair(Executor executor, Handler handler) {
        // Each argument is checked before it is stored, so equals and hashCode can call into both
        // fields without a null check.
        if (executor == null) {
            throw new NullPointerException("Null executor");
        }
        this.executor = executor;
        if (handler == null) {
            throw new NullPointerException("Null handler");
        }
        this.handler = handler;
    }

    @Override
    public Executor executor() {
        return executor;
    }

    @Override
    public Handler handler() {
        return handler;
    }

    @Override
    public String toString() {
        return "ExecutorHandlerPair{executor=" + executor + ", handler=" + handler + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The check is against the parent type, so any ExecutorHandlerPair with an equal executor
        // and handler counts as equal.
        if (o instanceof ExecutorHandlerPair) {
            ExecutorHandlerPair that = (ExecutorHandlerPair) o;
            return executor.equals(that.executor()) && handler.equals(that.handler());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, an executor hash of 1 and a handler hash of 2 give 1000003 ^ 2 = 1000001.
        return (executor.hashCode() * 1000003) ^ handler.hashCode();
    }
}
