/*
 * Same lazy double-checked singleton as ApiManager but with its own instance and lock, keeping the
 * first caller's Context; each request builds a new ApiRequest and executes it with 1 instead of
 * 0.
 */
package o;

import android.content.Context;

import com.sdk.base.module.manager.SDKManager;

public class SecondApiManager extends SDKManager {
    private static volatile SecondApiManager instance;

    private Context context;

    private SecondApiManager(Context context) {
        this.context = context;
    }

    public static SecondApiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecondApiManager.class) {
                if (instance == null) {
                    // Contexts passed on later calls are ignored once this instance exists.
                    instance = new SecondApiManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 接口请求
     * @param <T>  返回类型
     * @param requestType 接口类型
     * @param callBack    回调
     */
    public <T> void request(int requestType, ApiCallback<T> callBack) {
        new ApiRequest<>(context, requestType, callBack).execute(1);
    }

}
