/*
 * Hands out increasing positive int ids from one process-wide counter, starting again at 1 after
 * the counter passes Integer.MAX_VALUE.
 */
package o;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * id 生成器
 *
 */
public class IdGenerator {

    private static AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        int id;
        // The lock keeps the reset and the increment together, so two threads cannot both reset
        // the counter.
        synchronized (IdGenerator.class) {
            id = counter.incrementAndGet();
            // Incrementing past Integer.MAX_VALUE wraps to Integer.MIN_VALUE; resetting to 0 and
            // incrementing makes that call return 1.
            if (id < 0) {
                counter.getAndSet(0);
                id = counter.incrementAndGet();
            }
        }
        return id;
    }
}
