/*
 * Returns a LiveData that holds map applied to each value the source emits. Because
 * MediatorLiveData observes its sources only while it has active observers, map runs lazily.
 */
package o;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.function.Function;

public class LiveDataTransformations {
    public static <X, Y> LiveData<Y> map(LiveData<X> lifecycleEngine, final Function<X, Y> map) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(lifecycleEngine, new Observer<X>() {
            @Override
            public void onChanged(X x) {
                // setValue must run on the main thread, which is where LiveData delivers
                // onChanged.
                result.setValue(map.apply(x));
            }
        });
        return result;
    }
}
