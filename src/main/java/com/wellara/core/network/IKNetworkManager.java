/*
 * Holds one shared OkHttp client and uses it to send asynchronous GET, POST and file-upload PUT
 * calls, reporting results through caller-supplied callbacks. The client comes from either init
 * method, or lazily from initIfNeed, which finds the current Application through reflection; each
 * public request method calls initIfNeed first and only logs and returns if the client is still
 * null. GET and POST requests come from buildRequest, and their text responses are parsed into a
 * JSONObject and fed to the caller's BaseResponse. Uploads go through buildPutRequest and report
 * to a ProgressListener.
 */
package com.wellara.core.network;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.wellara.core.network.http.ProgressListener;
import com.wellara.core.network.http.ProgressRequestBody;
import com.wellara.core.network.http.RequestBodyConvert;
import com.wellara.core.network.http.UploadRequest;
import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.model.BaseResponse;
import com.wellara.core.network.utils.NetworkLogger;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class IKNetworkManager {

    /**
     * Eagerly created single instance; the private constructor keeps every caller on this one
     * client holder.
     */
    private static final IKNetworkManager sInstance = new IKNetworkManager();

    //okhttp.Call 客户端
    private OkHttpClient mOkHttpClient;

    //异步请求回调
    public interface NetworkCallback<T> {
        void onSuccess(T entity);
        /**
         * Receives 1001 for a transport failure and 1002 when the response body cannot be parsed
         * as JSON.
         */
        void onFailure(int errCode);
    }

    /**
     * Only GET and POST produce a request in buildRequest; PUT yields null there, and uploads use
     * buildPutRequest instead.
     */
    public enum REQ_TYPE {
        GET, POST, PUT
    }

    /**
     * Chooses how buildRequest turns a POST's fields into a body; GET ignores it.
     */
    public enum BUILD_TYPE {
        FORM_DATA, BYTE, JSON, TEXT
    }

    public static IKNetworkManager getInstance() {
        return sInstance;
    }

    private IKNetworkManager() {
    }

    /**
     * Only the first call with a usable context builds a client; later calls, and calls with a
     * null context, log and leave the current client as it is.
     */
    public synchronized void init(Context context) {
        if (context == null) {
            NetworkLogger.e("please init Tracker first! context is NULL.");
            return;
        }
        if (mOkHttpClient != null) {
            NetworkLogger.e("Tracker has already been inited.");
            return;
        }
        NetworkLogger.i("IKNetworkManager init");
        File cacheDir;
        // Prefers external cache storage when mounted; getExternalCacheDir can still return null,
        // so the files dir is the last fallback.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getFilesDir();
        }
        // Connecting may take up to 15 s, reads and writes up to 20 s each, and the HTTP cache is
        // capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
        init(builder.build());
    }

    /**
     * Replaces the client unconditionally, without the lock or the already-initialized check that
     * init(Context) applies.
     */
    public void init(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * 保证接口，避免传 okhttpclient
     */
    private synchronized void initIfNeed() {
        if (mOkHttpClient == null) {
            try {
                // Reflection on ActivityThread.currentApplication gives an Application without a
                // caller-supplied Context; any failure is printed and leaves the client null.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object at = activityThread.getMethod("currentApplication").invoke(null, (Object[]) null);
                if (at != null) {
                    init((Application) at);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建请求
     * @param request   request
     */
    private Request buildRequest(BaseRequest request) {
        if (request == null) {
            return null;
        }
        Request.Builder builder;
        Request httpRequest = null;
        switch (request.reqType) {
            case GET:
                builder = new Request.Builder().url(request.reqUrl);
                builder.method("GET",null);
                httpRequest = builder.build();
                break;
            case POST:
                RequestBody requestBody = null;
                switch (request.buildType) {
                    case BYTE:
                        requestBody = RequestBodyConvert.convertForByte(request.extInfo);
                        break;
                    case FORM_DATA:
                        requestBody = RequestBodyConvert.convertForForm(request);
                        break;
                    case JSON:
                        requestBody = RequestBodyConvert.convertForJSON(request);
                        break;
                    case TEXT:
                        requestBody = RequestBodyConvert.mapForBody(request.reqBody);
                        break;
                }
                httpRequest = new Request.Builder().url(request.reqUrl).post(requestBody).build();
                break;
            // PUT builds nothing, so httpRequest stays null and the caller logs and returns
            // without invoking its callback.
            case PUT:
                break;
        }
        return httpRequest;
    }

    /**
     * 异步Get请求
     * @param request
     * @param callback
     */
    public <T extends BaseResponse> void getAsyncHttp(BaseRequest request,T t,final NetworkCallback callback) {
        initIfNeed();
        // Returning here never calls the callback, so a caller waiting on it gets no signal.
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }
        Request httpRequest = null;
        // Exceptions from building the request are printed and then handled like a null request.
        try {
            httpRequest = buildRequest(request);
        }catch (Throwable e){
            e.printStackTrace();
        }
        if(httpRequest == null){
            NetworkLogger.e("request can not be null!");
            return;
        }
        // OkHttp runs these callbacks on its own worker thread, not on the thread that called this
        // method.
        mOkHttpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(1001);
                }
            }

            // onSuccess runs for any HTTP status; a body that is not JSON prints the
            // JSONException and reports onFailure with code 1002.
            @Override public void onResponse(Call call, Response response) throws EOFException {
                // The body is fully read, decoded with the Content-Type charset and closed before
                // parsing.
                String body = getResponseBody(response);
                if(callback != null){
                    try {
                        t.parserBody(body,new JSONObject(body));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(1002);
                        return;
                    }
                    // Reached only when parsing succeeded; the entity delivered is whatever
                    // getResultEntity returns after parserBody ran.
                    callback.onSuccess(t.getResultEntity());
                }
            }
        });
    }

    /**
     * 异步Post请求
     * @param request
     * @param callback
     */
    public <T extends BaseResponse> void postAsyncHttp(BaseRequest request,final T t,final NetworkCallback callback) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }
        Request httpRequest = null;
        try {
            httpRequest = buildRequest(request);
        }catch (Throwable e){
            e.printStackTrace();
        }
        if(httpRequest == null){
            NetworkLogger.e("request can not be null!");
            return;
        }
        mOkHttpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(1001);
                }
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // Unlike the GET path, the body is read with ResponseBody.string(), which also
                // closes it, and the whole text is logged.
                String result = response.body().string();
                NetworkLogger.i(result);
                if(callback != null){
                    try {
                        t.parserBody(result,new JSONObject(result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(1002);
                        return;
                    }
                    callback.onSuccess(t.getResultEntity());
                }
            }
        });
    }

    /**
     * 异步上传文件
     */
    public <T extends BaseResponse> void putAsyncHttp(UploadRequest request,
            LinkedHashMap<String, String> headers,final ProgressListener listener) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }
        // A null request here means no file exists at the request's filePath.
        Request httpRequest = buildPutRequest(request,headers,listener);
        if(httpRequest == null){
            NetworkLogger.e("request can not be null!");
            return;
        }
        Call call = mOkHttpClient.newCall(httpRequest);
        /* 回调客户端开始发送请求 */
        if (listener != null) {
            // onStart fires on the caller's thread before the call is queued, so it precedes
            // onFinished or onFailure.
            listener.onStart();
        }
        call.enqueue(new Callback(){
            @Override public void onFailure(Call call, IOException e) {
                if(listener != null){
                    listener.onFailure(1001,"Network Error");
                }
            }
            @Override public void onResponse(Call call, Response response) throws IOException {
                // Only the status code is needed afterwards, and it stays readable after the
                // response is closed.
                response.close();
                // isSuccessful means a status from 200 to 299; for example 201 reports onFinished
                // while 403 reports onFailure(1002).
                if(response.isSuccessful()){
                    if(listener != null){
                        listener.onFinished();
                    }
                }else{
                    if(listener != null){
                        listener.onFailure(1002,"Result Error");
                    }
                }
            }
        });
    }

    /**
     * 读取响应体字符串
     * @param response
     * @throws EOFException
     */
    private String getResponseBody(Response response) throws EOFException {
        Charset UTF8 = Charset.forName("UTF-8");
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            // Asks for up to Long.MAX_VALUE bytes so the source buffers the whole body; if reading
            // fails partway, the exception is printed and only what was already buffered is
            // decoded.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        }catch (IOException e){
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        // A charset parameter in Content-Type wins, so "text/plain; charset=ISO-8859-1" decodes as
        // ISO-8859-1; with no parameter, or one that cannot be used, UTF-8 stays.
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        // Decoding a clone leaves the buffered bytes in place; the body is then closed explicitly.
        String result = buffer.clone().readString(charset);
        responseBody.close();
        return result;
    }

    /**
     * 封装putRequest 清求体
     *
     * @param request
     * @param headers
     * @param listener
     * @return
     */
    private Request buildPutRequest(UploadRequest request,LinkedHashMap<String, String> headers, ProgressListener listener){
        File file = new File(request.filePath);
        // Returning null makes putAsyncHttp log and stop before onStart is called.
        if(!file.exists()){
            return null;
        }
        // The identity hash of this freshly created File object, not of its path, is the id handed
        // to ProgressRequestBody along with the listener.
        int fileHashCode = System.identityHashCode(file);
        // build file upload request
        ProgressRequestBody uploadProgressRequestBody = new ProgressRequestBody(
                fileHashCode, RequestBodyConvert.TEXT_ONLY, file, listener);

        // build file upload request
        return new Request.Builder()
                .url(request.reqUrl)
                .put(uploadProgressRequestBody)
                .headers(Headers.of(headers))
                .build();
    }
}
