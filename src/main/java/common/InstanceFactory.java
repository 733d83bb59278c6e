package common;

/** What ClassRegistry registers for a class (written from that caller, which only stores and hands it back). */
public interface InstanceFactory<T> {
}
