package common;

import android.content.Context;

import com.quavatro.ingkee.network.http.RequestExecutor;
import com.quavatro.ingkee.network.http.param.IParamEntity;

import o.ApiResult;
import rx.Observable;

/**
 * A ParamEntity request (RequestExecutor) whose answer is read into the class of the model the caller gives; the
 * callback, when given, hears the model or the error. fetchFirst, fetchAt and fetchAll all send it the same way.
 */
public final class RequestClient {

    private static final RequestClient INSTANCE = new RequestClient();

    public static RequestClient with(Context context) {
        return INSTANCE;
    }

    public <T> Observable<T> fetchFirst(IParamEntity param, T model, RequestCallback<T> callback, byte cacheStrategy) {
        return fetch(param, model, callback, cacheStrategy);
    }

    public <E> Observable<WrappedModel<E>> fetchAt(IParamEntity param, WrappedModel<E> model, RequestCallback<WrappedModel<E>> callback, byte cacheStrategy) {
        return fetch(param, model, callback, cacheStrategy);
    }

    public <T> Observable<T> fetchAll(IParamEntity param, T model, RequestCallback<T> callback, byte cacheStrategy) {
        return fetch(param, model, callback, cacheStrategy);
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> fetch(IParamEntity param, T model, final RequestCallback<T> callback, byte cacheStrategy) {
        return RequestExecutor.execute(param, new ApiResult<>((Class<T>) model.getClass()), null, cacheStrategy).map(result -> {
            if (callback != null) {
                if (result.isSuccess()) {
                    callback.onSuccess(result.getData());
                } else {
                    callback.onError(result.code(), result.getMessage());
                }
            }
            return result.getData();
        });
    }
}
