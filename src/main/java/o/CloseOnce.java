package o;

import java.io.Closeable;

public class CloseOnce implements Closeable {

  private Object lock;
  private CloseRegistry owner;
  private Runnable closeAction;

  private boolean closed;

  @Override
  public void close() {
    synchronized (lock) {
      if (closed) {
        return;
      }
      closed = true;
      owner.unregister(this);
      owner = null;
      closeAction = null;
    }
  }

}
