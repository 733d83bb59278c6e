/*
 * Lazily creates one process-wide ApiManager through double-checked locking on a volatile field,
 * keeping the Context from the first getInstance call; request then builds a fresh ApiRequest for
 * every call and executes it with the argument 0.
 */
package o;

import android.content.Context;

import com.sdk.base.module.manager.SDKManager;

/**
 * 接口请求管理类
 */
public class ApiManager extends SDKManager {
    private static volatile ApiManager instance;

    private Context context;

    private ApiManager(Context context) {
        this.context = context;
    }

    public static ApiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    // Only the first caller's context is stored; contexts passed on later calls
                    // are ignored.
                    instance = new ApiManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 接口请求
     * @param requestType 接口类型
     * @param callBack 回调
     * @param <T> 返回类型
     */
    public  <T>  void request(int requestType, ApiCallback<T> callBack){
        new ApiRequest<>(context, requestType, callBack).execute(0);
    }
}
