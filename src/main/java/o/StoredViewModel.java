package o;

/**
 * A model kept in a KeyedStore under its key:
 * the store tells it when it is replaced (onCleared) or when the store is cleared (clear).
 */
public abstract class StoredViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
