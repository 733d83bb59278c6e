package o;

import androidx.lifecycle.LiveData;

public class LiveDataTransformations {
    public static <X, Y> LiveData<Y> map(LiveData<X> lifecycleEngine, final MapFunction<X, Y> map) {
        final SourceMergingLiveData<Y> result = new SourceMergingLiveData<>();
        result.addSource(lifecycleEngine, new ValueObserver<X>() {
            @Override
            public void onChanged(X x) {
                result.setValue(map.apply(x));
            }
        });
        return result;
    }
}
