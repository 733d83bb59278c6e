/*
 * Process-wide singleton that creates and starts upload tasks and holds one MeasureChild and one
 * ReMeasureChild made with it. enqueue fills a new task with the URL, state 0 and the parameter,
 * records it in a synchronized list, then starts it with an UploadTaskListener wrapping the
 * caller's callback.
 */
package o;

import android.util.Log;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadManager {
    private static final String TAG = "UploadManager";

    /**
     * volatile makes the fully built instance visible to threads that skip the lock in
     * getInstance.
     */
    private static volatile UploadManager instance = null;

    private List<UploadTask> tasks;

    private MeasureChild measureChild;

    private ReMeasureChild reMeasureChild;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating one.
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    private UploadManager() {
        Log.d(TAG, "UploadManager");
        tasks = Collections.synchronizedList(new ArrayList<UploadTask>());
        measureChild = new MeasureChild();
        reMeasureChild = new ReMeasureChild();
    }

    public <T> void enqueue(String apiUrl, ReqUploadParam parameter, UploadCallback<T> uploadCallback) {
        synchronized (this) {
            UploadTask task = new UploadTask();
            task.setUrl(apiUrl);
            task.setState(0);
            task.setParam(parameter);

            tasks.add(task);

            task.start(new UploadTaskListener(task, uploadCallback));
        }
    }


    public ReMeasureChild getReMeasureChild() {
        synchronized (this) {
            return reMeasureChild;
        }
    }

    public MeasureChild getMeasureChild() {
        synchronized (this) {
            return measureChild;
        }
    }
}
