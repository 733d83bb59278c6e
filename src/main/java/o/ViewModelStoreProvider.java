package o;

public interface ViewModelStoreProvider {

    /**
     * Returns owned {@link androidx.lifecycle.ViewModelStore}
     * @return a {@code ViewModelStore} owned by this object.
     */
    androidx.lifecycle.ViewModelStore getViewModelStore();
}
