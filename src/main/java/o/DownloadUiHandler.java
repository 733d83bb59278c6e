/*
 * Delivers download progress on the handler's thread. Each message carries a DownloadMessage whose
 * status is copied onto its task. Then the handler's own listener, if set, and the task's listener
 * each get the callbacks for that status.
 */
package o;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class DownloadUiHandler extends Handler {
    private static final String TAG = DownloadUiHandler.class.getSimpleName();
    private DownloadListener listener;

    @Override
    public void handleMessage(final Message msg) {
        DownloadMessage message = (DownloadMessage) msg.obj;
        // When obj is null, only an error is logged and no listener is called.
        if (message != null) {
            final DownloadTask task = message.task;
            DownloadListener taskListener = null;
            if (task != null) {
                // The status is set first so that dispatch, which switches on the task, acts on
                // the status this message carries.
                task.setStatus(message.status);
                taskListener = task.getListener();
            }
            String tag = message.tag;
            Exception exception = message.error;
            if (listener != null) {
                dispatch(listener, task, tag, exception);
            }
            if (taskListener != null) {
                dispatch(taskListener, task, tag, exception);
            }
        } else {
            Log.e(TAG, "DownloadUIHandler DownloadInfo null");
        }
    }

    // Statuses 0-3 only report progress, 4 means complete, 5 means error
    private void dispatch(DownloadListener listener, DownloadTask task, String tag, Exception exception) {
        // For any status outside 0 to 5, no case matches and no callback runs.
        switch (task.getStatus()) {
            case 4:
                listener.onUpdate(task);
                listener.onComplete(task);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                listener.onUpdate(task);
                break;
            case 5:
                listener.onUpdate(task);
                listener.onError(task, tag, exception);
                break;
        }
    }

    public static class DownloadMessage {
        public int status;
        public String tag;
        public Exception error;
        public DownloadTask task;
    }
}
