package o;

import java.io.File;
import java.util.Map;

/**
 * Http请求客户端
 */
public interface HttpClient {
    /**
     * 文件请求的回调
     */
    interface FileCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }

    /**
     * 字符串请求的回调
     */
    interface StringCallback {
        /**
         * The argument is named json but typed as a plain String; parsing it is left to the
         * caller.
         */
        void onSuccess(String json);

        void onError(Throwable throwable);
    }

    /**
     * 下载一个文件
     *
     * @param method http method
     * @param url url
     * @param dir file dir
     */
    void download(String url, String dir, String method, FileCallback callback);

    /**
     * 执行get请求
     */
    void get(String url, Map<String, Object> params, StringCallback cb);

    /**
     * 执行post请求
     */
    void post(String url, Map<String, Object> params, StringCallback cb);
}
