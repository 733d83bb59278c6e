/*
 * Turns an OkHttp call into an Observable of NetworkResult through HttpCallAction with buffered
 * backpressure. Its retryWhen handler decides whether an error ends the stream or resubscribes the
 * source after a delay. The retry flag and policy are read inside that handler, so set them before
 * the Observable is subscribed.
 */
package o;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryableRequest {
    private Call call;
    private OkHttpClient client;
    private RetryStrategy retryPolicy;
    private boolean retryEnabled = false;

    public RetryableRequest(OkHttpClient okHttpClient, Call call) {
        this.client = okHttpClient;
        this.call = call;
    }

    public static RetryableRequest create(OkHttpClient okHttpClient, Call call) {
        return new RetryableRequest(okHttpClient, call);
    }

    public RetryableRequest setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public RetryableRequest setRetryPolicy(RetryStrategy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public Observable<NetworkResult> build() {
        return Observable.create(new HttpCallAction(this.client, this.call), Emitter.BackpressureMode.BUFFER).retryWhen(new Func1() {
            @Override
            public Object call(Object obj) {
                return buildRetry((Observable) obj);
            }

            public Observable<?> buildRetry(Observable<? extends Throwable> observable) {
                // Without retry enabled and a policy, each error is re-emitted as an error, so the
                // first failure ends the stream.
                if (!RetryableRequest.this.retryEnabled || RetryableRequest.this.retryPolicy == null) {
                    return observable.flatMap(new Func1() {
                        @Override
                        public Object call(Object obj) {
                            return Observable.error((Throwable) obj);
                        }
                    });
                }
                // Pairs each error with its attempt number; passes the error on after the last allowed attempt.
                return observable.zipWith(Observable.range(1, RetryableRequest.this.retryPolicy.maxRetries() + 1), new Func2() {
                    @Override
                    public Object call(Object obj, Object obj2) {
                        Integer num = withAttempt((Throwable) obj, (Integer) obj2);
                        // Example with maxRetries 2: range 1..3 numbers the failures. Attempts 1
                        // and 2 become delays; the third exceeds 2 and its error passes on, so the
                        // source is subscribed at most three times. With maxRetries 0, the first
                        // error passes on at once.
                        return num.intValue() > RetryableRequest.this.retryPolicy.maxRetries() ? obj : num;
                    }

                    public Integer withAttempt(Throwable th, Integer num) {
                        return num;
                    }
                }).flatMap(new Func1() {
                    @Override
                    public Object call(Object obj) {
                        // A passed-on error ends the stream; an attempt number becomes a timer of
                        // delay(n) milliseconds, and its emission makes retryWhen resubscribe.
                        if (obj instanceof Throwable) {
                            return Observable.error((Throwable) obj);
                        }
                        return buildRetry((Integer) obj);
                    }

                    public Observable<Long> buildRetry(Integer num) {
                        return Observable.timer(RetryableRequest.this.retryPolicy.delay(num.intValue()), TimeUnit.MILLISECONDS);
                    }
                });
            }
        });
    }
}
