/*
 * Static shortcuts that get RequestClient for the application context from AppContext.get and pass
 * each call on unchanged, so callers need no Context. fetchFirst and fetchAll take any BaseModel
 * type, and fetchAt works with WrappedModel instances. RequestClient alone decides what
 * cacheStrategy means.
 */
package common;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.network.http.param.IParamEntity;

import o.AppContext;

import rx.Observable;

public class RequestObservables {

	public static <T extends BaseModel> Observable<T> fetchFirst(IParamEntity param, T Model,
			RequestCallback<T> orNext, byte cacheStrategy) {
		return RequestClient.with(AppContext.get()).fetchFirst(param, Model, orNext, cacheStrategy);
	}

	public static <E> Observable<WrappedModel<E>> fetchAt(IParamEntity param,
			WrappedModel<E> Model, RequestCallback<WrappedModel<E>> orNext,
			byte cacheStrategy) {
		return RequestClient.with(AppContext.get()).fetchAt(param, Model, orNext, cacheStrategy);
	}

	public static <T extends BaseModel> Observable<T> fetchAll(IParamEntity param, T Model,
			RequestCallback<T> orNext, byte cacheStrategy) {
		return RequestClient.with(AppContext.get()).fetchAll(param, Model, orNext, cacheStrategy);
	}
}
