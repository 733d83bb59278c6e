/*
 * Identifies an event subscriber method by its declaring class, method name and event type.
 * Equality compares a lazily built text key, while hashing reuses the Method's own hash.
 */
package o;

import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Method;

final class SubscriberMethodKey {
    final Class<?> eventType;
    /**
     * Null until the first equals call builds it; for method onEvent of class a.B taking a.Ev the
     * key is "a.B#onEvent(a.Ev".
     */
    String key;
    final Method method;
    final ThreadMode threadMode;

    SubscriberMethodKey(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubscriberMethodKey)) {
            return false;
        }
        buildKey();
        SubscriberMethodKey subscriberMethodKey = (SubscriberMethodKey) obj;
        subscriberMethodKey.buildKey();
        // threadMode is not part of the key, so two entries that differ only in thread mode
        // compare equal.
        return this.key.equals(subscriberMethodKey.key);
    }

    private void buildKey() {
        // Locking makes concurrent first calls build the key only once.
        synchronized (this) {
            if (this.key == null) {
                this.key = new StringBuilder(64).append(this.method.getDeclaringClass().getName()).append('#').append(this.method.getName()).append('(').append(this.eventType.getName()).toString();
            }
        }
    }

    @Override
    public int hashCode() {
        // Method.hashCode depends only on the declaring class and method name, so keys that
        // compare equal also hash equal.
        return this.method.hashCode();
    }
}
