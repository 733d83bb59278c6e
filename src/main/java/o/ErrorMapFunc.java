/*
 * Rx error mapper: call treats its input as a Throwable, logs the stack trace at error level, then
 * returns the result of the subclass's mapError.
 */
package o;

import android.util.Log;

import rx.functions.Func1;

public abstract class ErrorMapFunc<R> implements  Func1 {
    public abstract R mapError(Throwable throwable);

    @Override
    public Object call(Object o) {
        return handleError((Throwable) o);
    }

    public R handleError(Throwable th) {
        Log.e("IKNetwork", Log.getStackTraceString(th));
        return mapError(th);
    }
}
