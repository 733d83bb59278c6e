package o;

import okhttp3.Response;

/**
 * Tells an UploadCallback how its UploadTask went (o/UploadManager.enqueue): the start, then the answer that the
 * callback parsed (a parse that throws counts as a failure) or the failure, then the end; the task's state follows
 * (1 sending, 2 sent, 3 failed).
 */
public class UploadTaskListener<T> {

    private final UploadTask task;
    private final UploadCallback<T> callback;

    public UploadTaskListener(UploadTask task, UploadCallback<T> callback) {
        this.task = task;
        this.callback = callback;
    }

    public void onStart() {
        task.setState(1);
        callback.onStart(task);
    }

    public void onResponse(Response response) {
        T result;
        try {
            result = callback.parseResponse(response);
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        task.setState(2);
        callback.onSuccess(result);
        callback.onFinish(task);
    }

    public void onFailure(Exception e) {
        task.setState(3);
        callback.onError(task, e.getMessage(), e);
        callback.onFinish(task);
    }
}
