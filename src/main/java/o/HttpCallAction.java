/*
 * Runs an OkHttp request as the source of an RxJava Emitter stream. Each subscription enqueues a
 * new call built from the stored request. A response or a non-timeout failure becomes a
 * NetworkResult, which passes through NetworkResultInterceptors before one onNext and onCompleted.
 * Cancelling the subscription cancels the call held in the call field at that moment.
 */
package o;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class HttpCallAction implements Action1<Emitter<NetworkResult>> {
    /**
     * Starts as the caller's call, used only for its request. Each subscribe replaces it with the
     * call it enqueues.
     */
    private Call call;
    private OkHttpClient client;

    @Override
    public void call(Emitter<NetworkResult> emitter) {
        // RxJava invokes this once per subscriber with that subscriber's emitter.
        subscribe(emitter);
    }

    public HttpCallAction(OkHttpClient okHttpClient, Call call) {
        this.call = call;
        this.client = okHttpClient;
    }

    public void subscribe(final Emitter<NetworkResult> emitter) {
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                // Timeouts end the stream with an error. Any other IO failure becomes a
                // NetworkResult with an empty body and the exception message, emitted as a normal
                // value.
                if (iOException instanceof SocketTimeoutException) {
                    emitter.onError(iOException);
                    return;
                }
                NetworkResult rawResponse = new NetworkResult("", null);
                rawResponse.setError(iOException.getMessage());
                emitter.onNext(NetworkResultInterceptors.intercept(rawResponse));
                emitter.onCompleted();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full whatever the status code, so error statuses still
                // arrive as normal values.
                String string = response.body().string();
                Headers headers = response.headers();
                NetworkResult rawResponse = new NetworkResult(string, headers);
                emitter.onNext(NetworkResultInterceptors.intercept(rawResponse));
                emitter.onCompleted();
            }
        };
        // The cancellation reads the call field when it runs, not now, so it cancels the call
        // assigned two lines below rather than the original one.
        emitter.setCancellation(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                HttpCallAction.this.call.cancel();
            }
        });
        // a fresh call is made from the original request each time
        this.call = this.client.newCall(this.call.request());
        // Callbacks run on the client's dispatcher threads, so the emitter is called off the
        // subscribing thread.
        this.call.enqueue(callback);
    }
}
