/*
 * Runs tasks one at a time on a HandlerThread that starts on demand and quits after a stretch with
 * no work. post starts the thread if needed and queues the task. After each task a stop message is
 * scheduled idleTimeoutMs later, and any new post cancels it. lock guards thread and handler,
 * which the stop path clears, so the next post starts a fresh thread.
 */
package o;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class SerialWorker {

  private final String threadName;
  private final int threadPriority;
  private final int idleTimeoutMs;

  private final Object lock = new Object();
  /**
   * Counts how many times a worker thread has been started.
   */
  private int startCount;

  private HandlerThread thread;
  private Handler handler;

  private static final int MSG_STOP = 0;
  private static final int MSG_CALLBACK = 1;

  public SerialWorker(String threadName, int threadPriority, int idleTimeoutMs) {
    this.threadName = threadName;
    this.threadPriority = threadPriority;
    this.idleTimeoutMs = idleTimeoutMs;
    startCount = 0;
  }

  private Handler.Callback callback =
      new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
          switch (msg.what) {
            case MSG_STOP:
              stopIfIdle();
              return true;
            case MSG_CALLBACK:
              runAndScheduleStop((Runnable) msg.obj);
              return true;
            default:
              break;
          }
          return true;
        }
      };

  private void post(Runnable runnable) {
    synchronized (lock) {
      if (thread == null) {
        thread = new HandlerThread(threadName, threadPriority);
        thread.start();
        handler = new Handler(thread.getLooper(), callback);
        startCount++;
      }
      // Cancelling a pending stop keeps the thread alive while work is queued.
      handler.removeMessages(MSG_STOP);
      handler.sendMessage(handler.obtainMessage(MSG_CALLBACK, runnable));
    }
  }

  public <T> void executeAsync(final Callable<T> callable, final ResultCallback<T> resultCallback) {
    // Created on the caller's thread, so the caller needs a Looper, and the callback runs back on
    // that thread; a callable that throws delivers null.
    final Handler resultHandler = new Handler();
    post(
        () -> {
          T result = null;
          try {
            result = callable.call();
          } catch (Exception e) {
          }
          final T finalResult = result;
          resultHandler.post(
              () -> resultCallback.onResult(finalResult));
        });
  }

  public <T> T executeSync(final Callable<T> callable, int timeoutMs) throws InterruptedException {
    final ReentrantLock lock = new ReentrantLock();
    final Condition condition = lock.newCondition();
    final AtomicReference<T> result = new AtomicReference<>();
    final AtomicBoolean waiting = new AtomicBoolean(true);

    post(
        () -> {
            try {
              result.set(callable.call());
            } catch (Exception e) {
            }

            // Setting waiting and signalling under the lock pairs with the check below, so a task
            // that finishes before the caller starts waiting is not missed.
            lock.lock();
            try {
              waiting.set(false);
              condition.signal();
            } finally {
              lock.unlock();
            }
      });

    lock.lock();
    try {
      if (!waiting.get()) {
        return result.get();
      }

      // Example: timeoutMs 500 allows 500,000,000 ns of waiting in total across wakeups; once that
      // runs out, an InterruptedException with message timeout is thrown.
      long remainingNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMs);
      do {
        try {
          remainingNanos = condition.awaitNanos(remainingNanos);
        } catch (InterruptedException e) {
        }
        if (!waiting.get()) {
          return result.get();
        }
      } while (remainingNanos > 0);

      throw new InterruptedException("timeout");
    } finally {
      lock.unlock();
    }
  }

  void runAndScheduleStop(Runnable r) {
    r.run();
    synchronized (lock) {
      handler.removeMessages(MSG_STOP);
      // Each finished task pushes the stop back: with idleTimeoutMs 10000 and tasks ending at 0
      // and 3000 ms, the thread quits near 13000 ms.
      handler.sendMessageDelayed(
          handler.obtainMessage(MSG_STOP),
          idleTimeoutMs);
    }
  }

  void stopIfIdle() {
    synchronized (lock) {
      // A task queued after the stop was sent keeps the thread running, and its completion
      // schedules a new stop.
      if (handler.hasMessages(MSG_CALLBACK)) {
        return;
      }
      thread.quit();
      thread = null;
      handler = null;
    }
  }

  public interface ResultCallback<T> {
    void onResult(T result);
  }
}
