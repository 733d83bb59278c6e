/*
 * Creates threads named "PriorityExecutor #n", where an atomic counter starting at 1 gives
 * concurrent callers distinct numbers.
 */
package o;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class PriorityThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        int andIncrement = this.threadNumber.getAndIncrement();
        return new Thread(runnable, "PriorityExecutor #" + andIncrement);
    }

}
