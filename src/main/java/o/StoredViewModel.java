package o;

/**
 * A model kept in a KeyedStore under its key (written from KeyedStore, with only what it calls):
 * the store tells it when it is replaced (onCleared) or when the store is cleared (clear).
 */
public abstract class StoredViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
