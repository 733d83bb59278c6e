package common;

/** What ClassRegistry registers for a class. */
public interface InstanceFactory<T> {
}
