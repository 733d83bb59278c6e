/*
 * Process-wide fan-out of JSON push messages. post marks one shared Observable as changed and then
 * notifies every registered Observer synchronously on the posting thread. Notifier makes
 * setChanged public because Observable keeps it protected. notifyObservers delivers nothing unless
 * that flag was set.
 */
package o;

import java.util.Observable;

import org.json.JSONObject;

public class PushEventBus {
  private static final PushEventBus INSTANCE = new PushEventBus();

  public static PushEventBus getInstance() {
    return INSTANCE;
  }

  private PushEventBus() {

  }

  private final Notifier notifier = new Notifier();

  public final void post(JSONObject object) {
    notifier.setChanged();
    notifier.notifyObservers(object);
  }

  public final void addObserver(java.util.Observer observer) {
    notifier.addObserver(observer);
  }

  static class Notifier extends Observable {
    @Override
    public void setChanged() {
      synchronized (this) {
        super.setChanged();
      }
    }
  }
}
