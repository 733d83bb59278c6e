/*
 * Base class for fluent HTTP request builders on OkHttp. Its setters collect the URL, cache
 * settings, headers, params and a progress callback. Each setter returns the builder cast to its
 * concrete type R, so chains keep subclass methods. call() asks the subclass for a body, wraps it
 * to report upload progress and has the subclass build the Request. It then hands the Request to
 * newCall, which uses either the shared client or a per-request variant.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavatro.ingkee.network.cache.CacheMode;
import com.quavatro.ingkee.network.http.HttpHeaders;
import com.quavatro.ingkee.network.http.HttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class RequestBuilder<R extends RequestBuilder> {

    protected String name;
    protected String url;
    protected String baseUrl;
    protected Object tag;
    protected long cacheTime = -1L;
    protected CacheMode cacheMode;

    protected long readTimeout;
    protected long writeTimeout;
    protected long connectTimeout;
    protected HostnameVerifier hostnameVerifier;
    private SslConfig.SslSettings sslConfig;
    protected List<Interceptor> interceptors = new ArrayList<>();

    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    private ProgressCallback listener;
    private Request request;
    private HttpUrl httpUrl;

    public RequestBuilder(String url) {
        // url and baseUrl start out equal.
        this.baseUrl = this.url = url;
        httpUrl = HttpUrl.parse(url);

        // The global Accept-Language and User-Agent values become ordinary headers of this
        // request. Each is skipped when null or empty.
        String language = HttpHeaders.getAcceptLanguage();
        if (!TextUtils.isEmpty(language)) {
            header("Accept-Language", language);
        }
        String userAgent = HttpHeaders.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            header("User-Agent", userAgent);
        }

    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R name(String key) {
        this.name = key;
        return (R) this;
    }

    public R cacheTime(long timeout) {
        // Any value at or below -1 collapses to -1, e.g. -30 becomes -1. Zero and positive values
        // are kept as given.
        if (timeout <= -1) {
            timeout = -1L;
        }
        this.cacheTime = timeout;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        // Adds into the existing headers object rather than replacing it, so headers put here join
        // the constructor defaults.
        this.headers.put(headers);
        return (R) this;
    }

    public R header(String key, String value) {
        this.headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R listener(ProgressCallback l) {
        this.listener = l;
        return (R) this;
    }

    public HttpParams params() {
        return params;
    }

    public HttpHeaders headers() {
        return headers;
    }

    public String url() {
        return url;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public CacheMode cacheMode() {
        return cacheMode;
    }

    public String name() {
        return name;
    }

    public long cacheTime() {
        return cacheTime;
    }

    public RequestBody withProgress(final RequestBody body) {
        ProgressRequestBody focus = new ProgressRequestBody(body);
        focus.setListener(new ProgressRequestBody.Listener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength, final long networkSpeed) {
                // Each update is posted to the main looper, so the listener runs on the main
                // thread whatever thread reports progress.
                new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            // listener is read when the posted task runs, so a listener set or
                            // cleared in the meantime is the one used.
                            if (null != listener) {
                                // The fraction is computed in float, e.g. 512 of 2048 bytes gives
                                // 0.25.
                                listener.onProgress(bytesWritten, contentLength, bytesWritten * 1.0f / contentLength, networkSpeed);
                            }
                        }
                    });
            }
        });
        return focus;
    }

    public Call newCall(Request request) {
        this.request = request;
        // With no per-request timeout, TLS, hostname verifier or interceptor, the shared client is
        // used as is. Otherwise a variant is derived with newBuilder, which in OkHttp shares the
        // original's connection pool and dispatcher.
        if (readTimeout <= 0 && writeTimeout <= 0 && connectTimeout <= 0 && sslConfig == null && hostnameVerifier == null && interceptors.isEmpty()) {
            return HttpClientHolder.getClient().newCall(request);
        }
        OkHttpClient.Builder newClientBuilder = HttpClientHolder.getClient().newBuilder();
        //设置超时时间
        if (readTimeout > 0) {
            // Values are milliseconds, and only positive ones override. Zero or negative keeps the
            // shared client's timeout.
            newClientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            newClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            newClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (hostnameVerifier != null) {
            newClientBuilder.hostnameVerifier(hostnameVerifier);
        }
        if (sslConfig != null) {
            newClientBuilder.sslSocketFactory(sslConfig.socketFactory);
        }
        if (interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                // These interceptors are appended after any already configured on the shared
                // client.
                newClientBuilder.addInterceptor(interceptor);
            }
        }
        return newClientBuilder.build().newCall(request);
    }

    public Response execute() throws IOException {
        // Blocks until the response arrives and throws IOException on network failure. Android
        // rejects network I/O on the main thread, so do not call this there.
        return call().execute();
    }

    public Call call() {
        // The body must exist and be wrapped for progress before buildRequest, so the Request
        // carries the wrapped body. Each call() builds a fresh request and a fresh Call.
        request = buildRequest(withProgress(requestBody()));
        return newCall(request);
    }

    public abstract RequestBody requestBody();

    /**
     * Implementations must put the given body into the Request, or progress is never reported.
     */
    public abstract Request buildRequest(RequestBody requestBody);
}
