/*
 * Declares what a request object supplies to the network layer: URL, parameters, headers, caching,
 * retry and priority. It also declares how a response and its headers are parsed back into the
 * object. The RequestInfo type annotation holds class-level settings for encryption, URL,
 * priority, cache key, cache timeout and URL builder. The FieldParam annotation marks fields with
 * parameter names and a When condition. Both annotations are kept at runtime so reflection can
 * read them.
 */
package o;

import com.quavatro.ingkee.network.builder.DefaultURLBuilder;
import com.quavatro.ingkee.network.http.When;
import com.quavatro.ingkee.network.http.param.IParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntityInternal;
import com.quavatro.ingkee.network.http.priority.Priority;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>NetRequest</p>
 * 网络请求相关内容
 */
public interface NetRequest {

    byte getReqType();

    String getUrl();

    Map<String, Object> getParams();

    LinkedHashMap<String, String> getHeaderMap();

    boolean isParseSuccess();

    void parse(ParamEntityInternal.Response response, Map<String, String> headers);

    void parse(RequestInfo mInfo, Map<String, Field> mFieldList, IParamEntity entity);

    RetryStrategy getRetryStrategy();

    long getCacheTimeout();

    Map<String, Object> getCommonParams();

    Map<String, String> getHttpsCommonParams();

    String getCacheKey();

    String urlEncryption(String originUrl);

    Priority getPriority();

    boolean isReTry();

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @interface RequestInfo {

        boolean encrypt() default false;

        String url() default "";

        Priority priority() default Priority.NORMAL;

        String cacheKey() default "";

        /**
         * The default timeout is ten minutes: 10 * 60 * 1000 = 600000 milliseconds.
         */
        long cacheTimeout() default 10 * 60 * 1000L;

        /**
         * The bound requires any builder class, including the default DefaultURLBuilder, to
         * implement NetRequest.
         */
        Class<? extends NetRequest> urlBuilder() default DefaultURLBuilder.class;

    }

    /**
     * 参数注解
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface FieldParam {

        /**
         * The default is a one-element array holding an empty string, not an empty array.
         */
        String[] names() default {""};

        When when() default When.ALWAYS;

    }
}
