/*
 * Holds one OkHttpClient and one Context for the whole process. init stores both under LOCK.
 * getClient returns the injected client or, if there is none, takes one from clientSupplier and
 * keeps it. The default client uses the socket factory, trust manager and hostname verifier from
 * SslConfig, and runs its calls on HttpExecutors' executor.
 */
package o;

import android.content.Context;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import app.ValueSupplier;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HttpClientHolder {

    private static OkHttpClient client;

    private static Context context;

    /**
     * Both the memoizing and the synchronizing wrappers are applied around the factory, so
     * getClient is not its only possible caller.
     */
    public static final ValueSupplier<OkHttpClient> clientSupplier = Suppliers.synchronizedSupplier(Suppliers.memoize(new ValueSupplier<OkHttpClient>() {
        @Override
        public OkHttpClient get() {
            return createClient();
        }

        public OkHttpClient createClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(SslConfig.sslContext.getSocketFactory(), SslConfig.trustManager())
                    .hostnameVerifier(SslConfig.hostnameVerifier);
            // 10 * 1000 ms gives a 10 s connect timeout, and 20 * 1000 ms gives 20 s for read and
            // write.
            return builder.dispatcher(new Dispatcher(HttpExecutors.executorSupplier.get()))
                    .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS).build();
        }
    }));
    private static final Object LOCK = new Object();

    public static void init(OkHttpClient client, Context context) {
        synchronized (LOCK) {
            HttpClientHolder.client = client;
            HttpClientHolder.context = context;
        }
    }

    public static OkHttpClient getClient() {
        synchronized (LOCK) {
            // If init was never called or was given a null client, the default client is fetched
            // and stored here. Later calls then return that same instance until init replaces it.
            if (null == client) {
                client = clientSupplier.get();
            }
            return client;
        }
    }

    public static Context getContext() {
        // Read without LOCK. It throws until init has been called with a non-null context.
        Context ret = context;
        if (ret == null) {
            throw new IllegalStateException("SampleNet has not been inited!");
        }
        return ret;
    }
}
