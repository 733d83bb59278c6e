package o;

public interface ViewModelStoreProvider {

    /**
     * Returns owned {@link ViewModelRegistry}
     * @return a {@code ViewModelRegistry} owned by this object.
     */
    ViewModelRegistry getViewModelStore();
}
