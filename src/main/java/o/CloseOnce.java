/*
 * Wraps a close step that runs at most once: the first close, taken under a private lock,
 * unregisters this object from its registry, and any later call returns at once.
 */
package o;

import java.io.Closeable;

public class CloseOnce implements Closeable {

  private final Object lock = new Object();
  private CloseRegistry owner;
  private Runnable closeAction;

  private boolean closed;

  public CloseOnce(CloseRegistry owner, Runnable closeAction) {
    this.owner = owner;
    this.closeAction = closeAction;
  }

  @Override
  public void close() {
    synchronized (lock) {
      if (closed) {
        return;
      }
      // The flag is set before unregister, so a nested close on the same thread (synchronized is
      // re-entrant) returns at the check above.
      closed = true;
      owner.unregister(this);
      // Clearing both references lets the registry and the action be collected while this object
      // is still referenced.
      owner = null;
      closeAction = null;
    }
  }

}
