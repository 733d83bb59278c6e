/*
 * execute only defers work: send runs when the Observable is subscribed, and its result or
 * exception passes through the callback hooks before reaching the subscriber. send drives a fresh
 * URL builder in two rounds, first with the request's fields from fieldsOf and then with the
 * answer, and text turns each parameter value into a query string. The response object the caller
 * passes in is filled in place and emitted as the result.
 */
package com.quavatro.ingkee.network.http;

import com.google.gson.Gson;
import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.param.ParamByteEntity;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntityInternal;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import o.ApiResult;
import o.BaseResponse;
import o.HttpClientHolder;
import o.NetRequest;
import o.ResponseCallback;
import o.RetryStrategy;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Sends a ParamEntity request: the URL builder its NetRequest.RequestInfo annotation names turns it into
 * the URL, the common parameters and its own parameters; the request goes out through the app's OkHttp
 * client (HttpClientHolder), with the common parameters in the query and its own parameters in the query
 * (request type 0, GET) or as a JSON body (POST); the answer is read into the given response.
 * The request is made when the returned Observable is subscribed to, on an I/O thread.
 */
public final class RequestExecutor {

    /**
     * Content type of the JSON body that non-GET, non-byte requests post.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Shared by the JSON body and by text for non-scalar query values; Gson instances can be used
     * from several threads.
     */
    private static final Gson GSON = new Gson();

    private RequestExecutor() {
    }

    /** cacheStrategy: every caller asks the network (0); no answer is cached. */
    public static <T extends BaseResponse> Observable<T> execute(final IParamEntity param, final T response,
                                                                 final ResponseCallback<T> callback, byte cacheStrategy) {
        // Any exception thrown by send, including a missing annotation or a bad URL, becomes
        // onError and so reaches doOnError below.
        return Observable.fromCallable(() -> send(param, response))
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    // Without a callback the result still goes on to the subscriber; only the
                    // hooks are skipped.
                    if (callback == null) {
                        return;
                    }
                    // hasError is set by send for a non-2xx status, or by the response's own
                    // onResponse; a null message is reported as "".
                    if (result.hasError()) {
                        String message = result instanceof ApiResult ? ((ApiResult<?>) result).getMessage() : null;
                        callback.onError(result.getErrorCode(), message == null ? "" : message);
                    } else {
                        callback.onSuccess(result);
                    }
                })
                .doOnError(e -> {
                    // Failures that produced no response object are reported with code -1;
                    // String.valueOf makes a null message the text "null".
                    if (callback != null) {
                        callback.onError(-1, String.valueOf(e.getMessage()));
                    }
                });
    }

    static <T extends BaseResponse> T send(IParamEntity param, T response) throws Exception {
        // Looked up on the concrete class only, so the annotation must sit on the request class
        // itself.
        NetRequest.RequestInfo info = param.getClass().getAnnotation(NetRequest.RequestInfo.class);
        if (info == null) {
            throw new IllegalArgumentException(param.getClass().getName() + " names no URL (NetRequest.RequestInfo)");
        }
        // A new builder for every request, made through its no-argument constructor, so the state
        // it keeps between the two parse calls is never shared.
        NetRequest builder = info.urlBuilder().getDeclaredConstructor().newInstance();
        builder.parse(info, fieldsOf(param.getClass()), param);

        HttpUrl.Builder url = HttpUrl.get(builder.getUrl()).newBuilder();
        for (Map.Entry<String, Object> e : builder.getCommonParams().entrySet()) {
            // setQueryParameter replaces a same-named parameter already in the URL, while the GET
            // parameters below are appended, so common uid=1 and a request field uid=2 give
            // "?uid=1&uid=2".
            url.setQueryParameter(e.getKey(), text(e.getValue()));
        }
        Request.Builder request = new Request.Builder();
        Map<String, String> headers = builder.getHeaderMap();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces an earlier value of the same name, so the builder's map decides
                // each header once.
                request.header(e.getKey(), e.getValue());
            }
        }
        // Any request type other than 0 is posted.
        if (builder.getReqType() == 0) {
            for (Map.Entry<String, Object> e : builder.getParams().entrySet()) {
                url.addQueryParameter(e.getKey(), text(e.getValue()));
            }
            request.get();
        } else if (param instanceof ParamByteEntity) {
            // Only the raw bytes are sent; the builder's parameters are not posted, and the bytes
            // field itself is transient, so fieldsOf skips it.
            request.post(RequestBody.create(((ParamByteEntity) param).bytes, MediaType.get("application/octet-stream")));
        } else {
            request.post(RequestBody.create(GSON.toJson(builder.getParams()), JSON));
        }
        // Set last because the GET branch adds query parameters to url after the request builder
        // was started.
        request.url(url.build());

        RetryStrategy retry = builder.getRetryStrategy();
        int attempt = 0;
        while (true) {
            // The request is built anew for each attempt, and try-with-resources closes every
            // answer, including one that fails during reading.
            try (Response answer = HttpClientHolder.getClient().newCall(request.build()).execute()) {
                ResponseBody body = answer.body();
                // The whole body is read into memory here, before the answer is closed.
                String text = body == null ? "" : body.string();
                Map<String, String> answerHeaders = new LinkedHashMap<>();
                for (String name : answer.headers().names()) {
                    // header(name) gives only the last value of a repeated header, so this map
                    // holds one value per name, while setHeaders below receives all of them.
                    answerHeaders.put(name, answer.header(name));
                }
                builder.parse(new ParamEntityInternal.Response(answer.code(), text), answerHeaders);
                response.setParamEntity(param);
                response.setHeaders(answer.headers());
                // A non-2xx status keeps the raw text and uses the status as the error code;
                // onResponse is not called and no retry happens.
                if (!answer.isSuccessful()) {
                    response.setResponseString(text);
                    response.setErrorCode(answer.code());
                    response.setHasError(true);
                } else {
                    response.onResponse(text);
                }
                return response;
            } catch (IOException e) {
                // Only IOException is retried; with maxRetries 2, the first two failures sleep
                // delay(1) and delay(2), and the third failure (attempt 3 > 2) is thrown.
                attempt++;
                if (retry == null || attempt > retry.maxRetries()) {
                    throw e;
                }
                Thread.sleep(retry.delay(attempt));
            }
        }
    }

    /** The request's parameters: the fields of its class and its superclasses below ParamEntity. */
    static Map<String, Field> fieldsOf(Class<?> type) {
        List<Class<?>> classes = new ArrayList<>();
        // Walks up to, but not into, ParamEntity, so its requestUrl is never a parameter; add(0,
        // c) puts superclasses first, for B extends A the order is [A, B].
        for (Class<?> c = type; c != null && c != ParamEntity.class && c != Object.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Transient fields are how a request keeps data out of its parameters, as
                // ParamByteEntity does with its bytes.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                NetRequest.FieldParam named = field.getAnnotation(NetRequest.FieldParam.class);
                // The first FieldParam name wins when it is non-empty; a later field with the same
                // name replaces an earlier one, so a subclass field hides its superclass's.
                String name = named != null && named.names().length > 0 && !named.names()[0].isEmpty()
                        ? named.names()[0] : field.getName();
                fields.put(name, field);
            }
        }
        return fields;
    }

    /**
     * null becomes an empty value, strings, numbers and booleans go as they print, and anything
     * else as JSON, e.g. a list of 1 and 2 as "[1,2]".
     */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return GSON.toJson(value);
    }
}
