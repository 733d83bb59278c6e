/*
 * Passes a request result through a static, lock-guarded list of interceptors in list order. Each
 * interceptor receives the previous one's output, and the last output is returned.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 对已经经过处理的http请求返回结果拦截进行处理
 */
public class NetworkResultInterceptors {


    private static final Object LOCK = new Object();
    /**
     * 数据返回拦截器列表
     */
    private static final List<Interceptor> interceptors = new ArrayList<>();

    /**
     * 依次交给各拦截器处理
     */
    public static NetworkResult intercept(NetworkResult result) {
        Interceptor[] snapshot;
        // The list is copied under the lock so the interceptors run outside it; an empty list
        // returns the input unchanged.
        synchronized (LOCK) {
            if (interceptors.isEmpty()) {
                return result;
            }
            snapshot = interceptors.toArray(new Interceptor[interceptors.size()]);
        }
        for (Interceptor interceptor : Arrays.asList(snapshot)) {
            result = interceptor.intercept(result);
        }
        return result;
    }


    /**
     * 用于监听和拦截原始数据
     */
    public interface Interceptor {
        NetworkResult intercept(NetworkResult r);
    }

}
