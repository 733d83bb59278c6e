/*
 * Pairs a value with a priority, using Priority.DEFAULT when null is passed; the value itself may
 * be null.
 */
package common;

import com.quavatro.ingkee.network.download.task.Priority;

public class PrioritizedValue<E> {
    public final Priority priority;
    public final E value;

    public PrioritizedValue(Priority priority, E value) {
        if (priority == null) {
            priority = Priority.DEFAULT;
        }
        this.priority = priority;
        this.value = value;
    }
}
