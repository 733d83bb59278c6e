/*
 * Maps a class, keyed by its canonical name, to a factory stored in NameRegistry. Both calls lock
 * on the ClassRegistry class, so a register and a get never interleave.
 */
package common;

public class ClassRegistry {
    private ClassRegistry() {
    }

    public static <T> void register(Class<T> cls, InstanceFactory<? extends T> factory) {
        synchronized (ClassRegistry.class) {
            NameRegistry.put(cls.getCanonicalName(), factory);
        }
    }

    public static <T> T get(Class<T> cls) {
        T result;
        synchronized (ClassRegistry.class) {
            result = (T) NameRegistry.get(cls.getCanonicalName());
        }
        return result;
    }
}
