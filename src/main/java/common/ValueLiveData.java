/*
 * LiveData whose postValue and setValue are made public so that holders can update it; both
 * forward unchanged to LiveData.
 */
package common;

import androidx.lifecycle.LiveData;

public class ValueLiveData<T> extends LiveData<T> {

    public ValueLiveData(final T t) {
        super(t);
    }

    public ValueLiveData() {
        super();
    }

    @Override
    public void postValue(final T t) {
        super.postValue(t);
    }

    @Override
    public void setValue(final T t) {
        super.setValue(t);
    }

}
