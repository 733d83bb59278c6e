/*
 * Runs Retrofit service calls through one shared loop that retries after a delay chosen by an
 * ErrorMapper, then hands the outcome to caller callbacks. changeHost must run first: it turns a
 * map of host keys to base addresses into cached HttpUrl and Retrofit objects. Every request later
 * looks up its service by key and throws if that key has no Retrofit. Each request takes its key
 * from an explicit host argument, then from a BaseHost annotation on the service interface, then
 * from mainHost. The launched, blocking, value-returning and async request functions share the
 * same loop, and the extension at the end picks a scope from its receiver.
 */
package o

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.quavatro.ingkee.logger.IKLog
import helpers.DefaultRetryStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import o.LoginChecker.isSingleLogin
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * Shared, process-wide state: the default callbacks and strategy set here apply to every request
 * that doesn't pass its own.
 */
object ApiClient {

    /**
     * Receives each finished request's result, or null when the request ends in an error, unless
     * the call supplies its own reqBack.
     */
    var defaultReqBack: ((Any?) -> Unit)? = null

    //http错误处理
    var defaultErrorHandler: ((Exception) -> Unit)? = null

    //默认成功标识
    var defaultSuccessStrategy: Function1<*, Boolean>? = null

    //默认重试策略
    var defaultRetryStrategyClass: Class<DefaultRetryStrategy<*>> = DefaultRetryStrategy::class.java

    //自定义okHttpClient
    var clientConfig: ((OkHttpClient.Builder) -> OkHttpClient)? = null

    //自定义retrofit
    private var retrofitFactory: ((String) -> Retrofit)? = null

    //自定义Host缓存
    private var currentHosts: Map<String, String>? = null
    /**
     * Keyed by host key, not by URL; holds the base URL built from currentHosts, which
     * ensureRetrofit reads.
     */
    private val httpUrls = HashMap<String, HttpUrl?>()
    /**
     * One Retrofit per host key; an entry is removed whenever its URL changes, so it is rebuilt
     * against the new base URL.
     */
    private val retrofits = HashMap<String, Retrofit?>()

    /**
     * The key used when neither the call nor the service's BaseHost gives one; changeHost replaces
     * it.
     */
    var mainHost = ""

    /**
     * 协程 异步请求
     */
    fun <T, R> launchRequest(
            serviceClazz: Class<T>,
            reqAction: suspend (T) -> R,
            success: (R) -> Unit = {},
            fail: (R) -> Unit = {},
            reqBack: ((R?) -> Unit)? = null,
            cancel: (R) -> Unit = {},
            errorHandler: ((Exception) -> Unit)? = null,
            coroutineScope: CoroutineScope = MainScope(),
            host: String = "",
            retryStrategyClass: Class<out ErrorMapper<R>>? = null,
            successStrategy: ((R) -> Boolean)? = null,
            isInterceptResult: Boolean = true
    ): Job {
        // The annotation's value is a host key into the caches; a service without BaseHost yields
        // a blank string here.
        val baseHost = serviceClazz.getAnnotation(BaseHost::class.java)?.value ?: ""

        // An explicit host wins, then the annotation, then mainHost. For example, host = "" with
        // BaseHost "pay" resolves to "pay", while host = "live" resolves to "live" whatever the
        // annotation says.
        val realHost = when {
            host.isBlank() && baseHost.isBlank() -> mainHost
            host.isNotBlank() -> host
            else -> baseHost.takeUnless(String::isBlank) ?: mainHost
        }
        // Done before launch, so a key that changeHost never registered throws on the caller's
        // thread instead of inside the coroutine.
        val service = createService(serviceClazz, realHost)
        // A new strategy object per request, made through a no-argument constructor, so any state
        // it keeps isn't shared between requests.
        val retryStrategy = retryStrategyClass?.newInstance() ?: defaultRetryStrategyClass.newInstance() as ErrorMapper<R>
        return coroutineScope.launch {
            while (true) {
                try {
                    val result = reqAction(service)
                    // A value of 0 or more means wait that many seconds and call reqAction again;
                    // a negative value ends the loop. For instance, 3 waits 3000 ms, and 0 retries
                    // at once.
                    val delaySecond = retryStrategy.retryOnResult(result)
                    if (delaySecond > -1) {
                        // delay is cancellable, so cancelling the scope during a wait ends the
                        // loop without further calls.
                        delay(1000 * delaySecond.toLong())
                    } else {
                        // With isInterceptResult true, a result flagged by isSingleLogin goes only
                        // to cancel, skipping reqBack, success and fail. The isActive checks keep
                        // callbacks from running once the job has been cancelled.
                        if (isInterceptResult && result.isSingleLogin()) {
                            if (isActive) {
                                cancel(result)
                            }
                        } else {
                            if (isActive) {
                                (reqBack ?: defaultReqBack)?.invoke(result)
                                // With neither a per-call nor a default success strategy the elvis
                                // yields true, so every result counts as success.
                                if ((successStrategy ?: (defaultSuccessStrategy as? ((R) -> Boolean)))?.invoke(result)
                                                ?: true) {
                                    if (isActive) {
                                        success(result)
                                    }
                                } else {
                                    if (isActive) {
                                        fail(result)
                                    }
                                }
                            }
                        }
                        // Leaves the loop after one delivery; only a retry delay keeps it going.
                        return@launch
                    }
                } catch (e: HttpException) {
                    // Only HttpException and IOException enter the retry path. Any other exception
                    // ends the coroutine and reaches the scope's exception handling without
                    // calling reqBack or errorHandler.
                    IKLog.e("retrofit error", e)
                    val delaySecond = retryStrategy.retryOnError(e)
                    if (delaySecond > -1) {
                        delay(1000 * delaySecond.toLong())
                    } else {
                        (reqBack ?: defaultReqBack)?.invoke(null)
                        (errorHandler
                                ?: defaultErrorHandler)?.invoke(e)
                        // On giving up, reqBack sees null before the error handler sees the
                        // exception; both fall back to the defaults.
                        return@launch
                    }
                } catch (e: IOException) {
                    // IOException follows the same retry and give-up steps as HttpException.
                    IKLog.e("retrofit error", e)
                    val delaySecond = retryStrategy.retryOnError(e)
                    if (delaySecond > -1) {
                        delay(1000 * delaySecond.toLong())
                    } else {
                        (reqBack ?: defaultReqBack)?.invoke(null)
                        (errorHandler ?: defaultErrorHandler)?.invoke(e)
                        return@launch
                    }
                }
            }
        }
    }

    /**
     * 协程 同步请求
     */
    fun <T, R> blockingRequest(
            serviceClazz: Class<T>,
            reqAction: suspend (T) -> R,
            success: (R) -> Unit = {},
            fail: (R) -> Unit = {},
            reqBack: ((R?) -> Unit)? = null,
            cancel: (R) -> Unit = {},
            errorHandler: ((Exception) -> Unit)? = null,
            host: String = "",
            retryStrategyClass: Class<out ErrorMapper<R>>? = null,
            successStrategy: ((R) -> Boolean)? = null,
            isInterceptResult: Boolean = true
    ) {
        // Blocks the calling thread until the request, its retry delays and its callbacks are
        // done; the job is launched in runBlocking's own scope so join waits for it.
        runBlocking {
            launchRequest(serviceClazz, reqAction, success, fail, reqBack, cancel, errorHandler, this, host, retryStrategyClass, successStrategy, isInterceptResult).join()
        }
    }

    /**
     * 协程 同步请求
     */
    fun <T, E, R> blockingRequestResult(
            serviceClazz: Class<T>,
            reqAction: suspend (T) -> E,
            success: ((E) -> R?)? = null,
            fail: ((E) -> R?)? = null,
            reqBack: ((E?) -> Unit)? = null,
            cancel: ((E) -> R?)? = null,
            errorHandler: ((Exception) -> R?)? = null,
            host: String = "",
            retryStrategyClass: Class<out ErrorMapper<E>>? = null,
            successStrategy: ((E) -> Boolean)? = null,
            isInterceptResult: Boolean = true
    ): R? {
        // Same loop as launchRequest, but run inline, and the callback that ends the request
        // supplies the function's result. For example, a success callback returning a parsed id
        // makes that id the return value; failing without an errorHandler calls
        // defaultErrorHandler and returns null.
        return runBlocking {
            val baseHost = serviceClazz.getAnnotation(BaseHost::class.java)?.value ?: ""

            // Same precedence as in launchRequest, with the annotation branch written out.
            val realHost = when {
                host.isBlank() && baseHost.isBlank() -> mainHost
                host.isNotBlank() -> host
                baseHost.isNotBlank() -> baseHost
                else -> mainHost
            }
            // Inside runBlocking, so an unknown host key throws out of this call.
            val service = createService(serviceClazz, realHost)
            val retryStrategy = retryStrategyClass?.newInstance()
                    ?: defaultRetryStrategyClass.newInstance() as ErrorMapper<E>
            while (true) {
                try {
                    val result = reqAction(service)
                    val delaySecond = retryStrategy.retryOnResult(result)
                    if (delaySecond > -1) {
                        delay(1000 * delaySecond.toLong())
                    } else {
                        // Yields null if no longer active; on the single-login path the result is
                        // whatever cancel returns, or null when no cancel was passed.
                        return@runBlocking if (isActive) {
                            if (isInterceptResult && result.isSingleLogin()) {
                                cancel?.invoke(result)
                            } else {
                                (reqBack ?: defaultReqBack)?.invoke(result)
                                if ((successStrategy ?: (defaultSuccessStrategy as? ((E) -> Boolean)))?.invoke(result)
                                                ?: true) {
                                    if (isActive) success?.invoke(result) else null
                                } else {
                                    if (isActive) fail?.invoke(result) else null
                                }
                            }
                        } else {
                            null
                        }
                    }
                } catch (e: HttpException) {
                    IKLog.e("retrofit error", e)
                    val delaySecond = retryStrategy.retryOnError(e)
                    if (delaySecond > -1) {
                        delay(1000 * delaySecond.toLong())
                    } else {
                        (reqBack ?: defaultReqBack)?.invoke(null)
                        // Without an errorHandler, a wrapper calls defaultErrorHandler and yields
                        // null, so the result keeps its nullable type.
                        return@runBlocking (errorHandler
                                ?: { exception: Exception -> defaultErrorHandler?.invoke(exception); null }).invoke(e)
                    }
                } catch (e: IOException) {
                    IKLog.e("retrofit error", e)
                    val delaySecond = retryStrategy.retryOnError(e)
                    if (delaySecond > -1) {
                        delay(1000 * delaySecond.toLong())
                    } else {
                        (reqBack ?: defaultReqBack)?.invoke(null)
                        return@runBlocking (errorHandler
                                ?: { exception: Exception -> defaultErrorHandler?.invoke(exception); null }).invoke(e)
                    }
                }
            }
        } as? R
    }

    /**
     * 协程 async/await 请求
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, E, R> asyncRequest(
            serviceClazz: Class<T>,
            reqAction: suspend (T) -> E,
            success: ((E) -> R?)? = null,
            fail: ((E) -> R?)? = null,
            reqBack: ((E?) -> Unit)? = null,
            cancel: ((E) -> R?)? = null,
            errorHandler: ((Exception) -> R?)? = null,
            coroutineScope: CoroutineScope = MainScope(),
            host: String = "",
            retryStrategyClass: Class<out ErrorMapper<E>>? = null,
            successStrategy: ((E) -> Boolean)? = null,
            isInterceptResult: Boolean = true
    ): Deferred<R?> = coroutineScope.async {
        // Host lookup and service creation run inside async, so an unregistered key fails the
        // Deferred instead of throwing at the call.
        val baseHost = serviceClazz.getAnnotation(BaseHost::class.java)?.value ?: ""

        val realHost = when {
            host.isBlank() && baseHost.isBlank() -> mainHost
            host.isNotBlank() -> host
            baseHost.isNotBlank() -> baseHost
            else -> mainHost
        }
        val service = createService(serviceClazz, realHost)
        val retryStrategy = retryStrategyClass?.newInstance() ?: defaultRetryStrategyClass.newInstance() as ErrorMapper<E>
        while (true) {
            try {
                val result = reqAction(service)
                val delaySecond = retryStrategy.retryOnResult(result)
                if (delaySecond > -1) {
                    delay(1000 * delaySecond.toLong())
                } else {
                    return@async if (isActive) {
                        if (isInterceptResult && result.isSingleLogin()) {
                            cancel?.invoke(result)
                        } else {
                            (reqBack ?: defaultReqBack)?.invoke(result)
                            if ((successStrategy ?: (defaultSuccessStrategy as? ((E) -> Boolean)))?.invoke(result)
                                            ?: true) {
                                if (isActive) success?.invoke(result) else null
                            } else {
                                if (isActive) fail?.invoke(result) else null
                            }
                        }
                    } else {
                        null
                    }
                }
            } catch (e: HttpException) {
                IKLog.e("retrofit error", e)
                val delaySecond = retryStrategy.retryOnError(e)
                if (delaySecond > -1) {
                    delay(1000 * delaySecond.toLong())
                } else {
                    (reqBack ?: defaultReqBack)?.invoke(null)
                    return@async (errorHandler
                            ?: { exception: Exception -> defaultErrorHandler?.invoke(exception); null }).invoke(e)
                }
            } catch (e: IOException) {
                IKLog.e("retrofit error", e)
                val delaySecond = retryStrategy.retryOnError(e)
                if (delaySecond > -1) {
                    delay(1000 * delaySecond.toLong())
                } else {
                    (reqBack ?: defaultReqBack)?.invoke(null)
                    return@async (errorHandler
                            ?: { exception: Exception -> defaultErrorHandler?.invoke(exception); null }).invoke(e)
                }
            }
        }
    } as Deferred<R?>

    /**
     * Shares the ApiClient lock with requireRetrofit, so a request never reads the caches while
     * they are half updated.
     */
    @Synchronized
    fun changeHost(host: Map<String, String>, mainHost: String) {
        /**
         * 保持三个对象
         * 原始host：currentHosts
         * 原始HTTPurl：httpUrls
         * 原始Retrofit：retrofits
         *
         * 不保存OkHttpClient
         */
        if (currentHosts == null) {
            //首次调用
            host.entries.forEach {
                // A slash is appended because Retrofit base URLs must end in one; toHttpUrl throws
                // for a value that isn't an http or https URL.
                httpUrls[it.key] = (it.value + "/").toHttpUrl()
            }
        } else {
            // On later calls, keys already known keep their cached HttpUrl and Retrofit unless
            // their host or scheme differs from the new value.
            host.entries.forEach { (key, newHostRaw) ->
                if (currentHosts?.containsKey(key) == true) {
                    //匹配旧域名，更新缓存
                    val oldHttpUrl = httpUrls.get(key)
                            ?: throw IllegalStateException("has not httpUrl please check code")
                    // Only host and scheme are compared with the cached URL; a new port or path in
                    // newHostRaw is ignored for a known key.
                    val newHost = Uri.parse(newHostRaw)

                    //修改原HttpUrl的host和scheme
                    if (oldHttpUrl.host != newHost.host) {
                        val hostName = newHost.host ?: throw IllegalStateException("$newHostRaw host can not be null")
                        // HttpUrl is immutable: the rebuilt one replaces it and the Retrofit
                        // made for the old one is dropped, so initRetrofit makes it again.
                        httpUrls[key] = httpUrls.getValue(key)!!.newBuilder().host(hostName).build()
                        retrofits.remove(key)
                    }
                    // Compared against the URL from before any host change, but rebuilt from the
                    // current map entry, so a new host and a new scheme both end up in the same
                    // HttpUrl.
                    if (oldHttpUrl.scheme != newHost.scheme) {
                        val scheme = newHost.scheme ?: throw IllegalStateException(newHostRaw + " scheme can not be null")
                        httpUrls[key] = httpUrls.getValue(key)!!.newBuilder().scheme(scheme).build()
                        retrofits.remove(key)
                    }

                } else {
                    //全新请求，初始化HTTPurl
                    httpUrls[key] = (newHostRaw + "/").toHttpUrl()
                }
            }
            //判断是否存在删除标识
            // Keys dropped from the new map lose both their cached URL and their Retrofit.
            currentHosts?.let { map ->
                map.entries.forEach {
                    // Keys present before but absent from the new map lose both cached objects, so
                    // requests for them then throw in requireRetrofit.
                    if (!host.containsKey(it.key)) {
                        //旧链接中存在的链接新链接中没有
                        httpUrls.remove(it.key)
                        retrofits.remove(it.key)
                    }
                }
            }
        }
        // Stored only after the diff, so the next call compares against this map.
        currentHosts = host

        //初始化Retrofit
        initRetrofit()

        //修改主域名变量
        ApiClient.mainHost = mainHost
    }

    /**
     * 为每个已缓存的域名准备Retrofit实例
     */
    private fun initRetrofit() {
        // Every cached key gets a Retrofit; keys whose instance survived the diff keep it.
        httpUrls.keys.forEach {
            ensureRetrofit(it)
        }
    }

    /**
     * Reached only from changeHost, so it runs under the ApiClient lock.
     */
    private fun ensureRetrofit(key: String) {
        // An existing instance is always kept. Otherwise the factory is tried, then a default
        // builder using the cached base URL with a Gson converter and an Rx call adapter. It
        // throws if the key has no URL.
        retrofits[key] = retrofits[key] ?: retrofitFactory?.invoke(key)
        ?: Retrofit.Builder()
                .baseUrl(httpUrls[key] ?: throw IllegalStateException("please check your code.$key"))
                .client(HttpClientFactory.buildClient(OkHttpClient.Builder(), clientConfig))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .build()
    }

    /**
     * Throws when changeHost hasn't been called yet, or when the key was never registered or has
     * been removed.
     */
    private fun requireRetrofit(key: String) = synchronized(this) { retrofits[key] }
            ?: throw IllegalStateException("please invoke changeHost.$key")

    /**
     * Retrofit.create gives a new service proxy per call, while the Retrofit itself is reused.
     */
    private fun <T> createService(service: Class<T>, key: String) = requireRetrofit(key).create(service)

    /** A service of the main host, for callers that subscribe to it themselves (ImComponent). */
    fun <T> service(service: Class<T>): T = createService(service, mainHost)
}

/**
 * ApiClient.launchRequest as screens, view models and other holders call it. The action gets the
 * service both as receiver and as argument; the request runs in the holder's own scope
 * (viewModelScope, lifecycleScope, or the holder itself when it is a CoroutineScope).
 */
fun <T, R> Any.request(
        serviceClazz: Class<T>,
        reqAction: suspend T.(T) -> R,
        success: (R) -> Unit = {},
        fail: (R) -> Unit = {},
        reqBack: ((R?) -> Unit)? = null,
        cancel: (R) -> Unit = {},
        errorHandler: ((Exception) -> Unit)? = null,
        coroutineScope: CoroutineScope = requestScope(),
        host: String = "",
        retryStrategyClass: Class<out ErrorMapper<R>>? = null,
        successStrategy: ((R) -> Boolean)? = null,
        isInterceptResult: Boolean = true
): Job = ApiClient.launchRequest(serviceClazz, { reqAction(it, it) }, success, fail, reqBack, cancel, errorHandler,
        coroutineScope, host, retryStrategyClass, successStrategy, isInterceptResult)

/**
 * ViewModel is tested before LifecycleOwner. The MainScope fallback isn't tied to any lifecycle,
 * so only the returned Job can cancel such a request.
 */
private fun Any.requestScope(): CoroutineScope = when (this) {
    is ViewModel -> viewModelScope
    is LifecycleOwner -> lifecycleScope
    is CoroutineScope -> this
    else -> MainScope()
}
