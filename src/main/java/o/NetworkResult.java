/*
 * Holds the outcome of one HTTP request: its URL, time, cache flag, response headers and success
 * state with an error message.
 */
package o;

import okhttp3.Headers;

public class NetworkResult {
    /**
     * 返回结果对应的URL
     */
    public String url;
    /**
     * 结果是否从缓存中取得
     */
    public boolean fromCache = false;
    /**
     * 返回的时间戳
     */
    public long timestamp;
    /**
     * 请求是否成功, 如果isSuccess==false则errorMessage为错误消息
     */
    public boolean isSuccess = true;
    /**
     * 错误消息
     */
    public String errorMessage = "";
    /**
     * 返回的响应头
     */
    public Headers headers;

    public NetworkResult(String url, long timestamp) {
        this.url = url;
        this.timestamp = timestamp;
    }

    public NetworkResult(String url, Headers headers) {
        this.url = url;
        // This constructor stamps the result with the current time in epoch milliseconds.
        timestamp = System.currentTimeMillis();
        this.headers = headers;
    }

    /**
     * Sets isSuccess to false and stores the message together, so a failed result always carries
     * its errorMessage.
     */
    public void setError(String error) {
        isSuccess = false;
        errorMessage = error;
    }
}
