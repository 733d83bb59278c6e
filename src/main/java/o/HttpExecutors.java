package o;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ValueSupplier;

/**
 * The executor that runs the shared HTTP client's calls, made on first use.
 */
public final class HttpExecutors {

    private HttpExecutors() {
    }

    public static final ValueSupplier<ExecutorService> executorSupplier = Suppliers.memoize(Executors::newCachedThreadPool);
}
