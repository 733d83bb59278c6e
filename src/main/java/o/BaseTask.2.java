package o;

/**
 * Holds the url and enqueuer that every concrete task shares.
 */
public abstract class BaseTask {
   protected String url;
   protected TaskEnqueuer enqueuer;

   public BaseTask(String url, TaskEnqueuer enqueuer) {
      this.url = url;
      this.enqueuer = enqueuer;
   }

   public abstract void execute();

   public abstract void cancel();
}
