/*
 * Pairs a Runnable with a Priority through PrioritizedValue; running it runs the wrapped task.
 */
package o;

import com.quavatro.ingkee.network.download.task.Priority;

public class PriorityRunnable extends common.PrioritizedValue<Runnable> implements Runnable {
   public PriorityRunnable(Priority p, Runnable r) {
      super(p, r);
   }

   @Override
   public void run() {
      this.value.run();
   }
}
