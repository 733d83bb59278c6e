/*
 * Buffers tracking records and uploads them in batches on a handler thread. track converts raw
 * input through the sink and add queues the result. A flush then runs either on the periodic timer
 * or at once for immediate records and during the first window after creation. On upload success
 * each record goes to the static listeners and then to the sink. On failure the batch is put back
 * at the front of the queue. The pending list is guarded by lock, and flush reschedules itself
 * every time it runs.
 */
package o;

import android.content.Context;
import android.os.Handler;

import com.google.gson.internal.$Gson$Preconditions;
import com.quavatro.inke.base.track.TrackData;

import app.TrackUploader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 统计数据批处理，
 * 先缓存数据，再到一定时间间隔批量一次性处理
 */
public class TrackBatcher {
    private static Context appContext;
    /**
     * A static set shared by every batcher. Insertion order decides notification order, and the
     * same listener is only notified once.
     */
    private static final Set<Listener> listeners = Collections.synchronizedSet(
            new LinkedHashSet<TrackBatcher.Listener>());
    /**
     * Both limits are volatile, so a change made on one thread is seen by flushes and adds on
     * others.
     */
    public static volatile long IMMEDIATE_FLUSH_WINDOW_MS = TimeUnit.SECONDS.toMillis(15);
    public static volatile int MAX_BATCH_SIZE = 5000;
    private final Object lock = new Object();
    /**
     * Pending records are guarded by lock and kept oldest first.
     */
    private final List<TrackData> pending = new ArrayList<>(200);
    /**
     * The same Runnable instance is always posted, so removeCallbacks in flush can cancel the
     * pending timer.
     */
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            TrackBatcher.this.flush();
        }
    };
    private final TrackUploader manager;
    private final TrackSink converter;
    private final Handler handler;
    private final long delayMillis;
    private final long createdAt;

    public TrackBatcher(long delayMillis, TrackUploader manager, TrackSink converter) {
        this.delayMillis = delayMillis;
        this.manager = manager;
        this.converter = converter;
        this.createdAt = System.currentTimeMillis();
        // Timed flushes run on the shared tracking thread's looper; flushes triggered from add run
        // on the caller's thread.
        this.handler = new Handler(TrackThreads.handlerThread.get().getLooper());
        this.handler.postDelayed(this.flushRunnable, delayMillis);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appctx) {
        appContext = appctx;
    }

    private void flush() {
        // Cancelling first and reposting at the end keeps exactly one timer pending, so an early
        // flush pushes the next timed one a full delay later.
        this.handler.removeCallbacks(this.flushRunnable);
        final List<TrackData> batch = this.drain();
        if (!batch.isEmpty()) {
            this.manager.upload(batch, new Runnable() {
                @Override
                public void run() {
                    TrackBatcher.this.dispatchBatch(batch);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    TrackBatcher.this.restore(batch);
                }
            });
        }

        this.handler.postDelayed(this.flushRunnable, this.delayMillis);
    }

    private void dispatchBatch(List<TrackData> batch) {
        for (TrackData trackInfo : batch) {
            // Listeners see each record's info before the record is sent; records whose info is
            // null only skip the listeners.
            this.notifyListeners(trackInfo.info);
            this.converter.send(trackInfo);
        }
    }

    private void notifyListeners(Object msg) {
        if (msg == null) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onTrack(msg);
        }
    }

    public void track(Object input) {
        $Gson$Preconditions.checkNotNull(input);
        this.add(this.converter.convert(input), this.isImmediate(input));
    }

    public void add(TrackData trackInfo, boolean immediate) {
        $Gson$Preconditions.checkNotNull(trackInfo);
        synchronized (this.lock) {
            this.pending.add(trackInfo);
            this.trimToMax(this.pending);
        }

        // Every add during the first IMMEDIATE_FLUSH_WINDOW_MS after construction (15 s by
        // default) flushes straight away, as does any record marked immediate.
        if (immediate || this.isWithinImmediateFlushWindow()) {
            this.flush();
        }

    }

    private boolean isImmediate(Object object) {
        return TrackPriority.isImmediate(object);
    }

    // True while the batcher is still within its initial window after creation.
    private boolean isWithinImmediateFlushWindow() {
        return System.currentTimeMillis() - this.createdAt <= IMMEDIATE_FLUSH_WINDOW_MS;
    }

    private void restore(Collection<TrackData> batch) {
        synchronized (this.lock) {
            // A failed batch goes back in front of newer records, keeping the oldest-first order
            // for the retry.
            this.pending.addAll(0, $Gson$Preconditions.checkNotNull(batch));
            this.trimToMax(this.pending);
        }
    }

    private void trimToMax(List<TrackData> list) {
        // Trimming removes from the front, that is the oldest records first. For example, with the
        // cap at 5000, restoring 10 failed records onto 4995 queued ones drops 5 of the restored
        // records.
        while (list.size() > MAX_BATCH_SIZE) {
            list.remove(0);
        }

    }

    private List<TrackData> drain() {
        List<TrackData> result;
        synchronized (this.lock) {
            // An empty queue returns the shared empty list and flush then skips the upload.
            // Otherwise a copy is taken and the queue cleared inside one lock, so no record is
            // both uploaded and left queued.
            if (this.pending.isEmpty()) {
                result = Collections.emptyList();
                return result;
            }

            result = new ArrayList<>(this.pending);
            this.pending.clear();
        }

        return result;
    }

    /**
     * 监听器，监听track数据
     */
    public interface Listener {
        void onTrack(Object data);
    }
}
