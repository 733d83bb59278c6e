// Stand-in for the future callback of CameraX's future helpers (androidx.camera.core.impl.utils.futures, in no
// registry here; the tree's copies name it o.ResultCallback): hears a future's value or its failure.
package o;

public interface ResultCallback<V> {

    void onSuccess(V result);

    void onFailure(Throwable t);
}
